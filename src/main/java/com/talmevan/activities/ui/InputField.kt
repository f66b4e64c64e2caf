package com.talmevan.activities.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * 决策页的输入框（标题、选项）
 */
class InputField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs)
