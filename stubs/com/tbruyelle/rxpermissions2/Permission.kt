// Stand-in for Permission of the RxPermissions library (not served): the answer to a permission
// request (for a combined request: the names joined by ", ").
package com.tbruyelle.rxpermissions2

class Permission(val name: String, val granted: Boolean)
