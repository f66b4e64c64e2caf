package com.event.message

/**
 * An EventBus message carrying one string.
 */
class EventMessage private constructor(val message: String) {

    companion object {
        @JvmStatic
        fun getInstance(message: String): EventMessage = EventMessage(message)
    }
}
