/*
 * Holds a user chat message row; bind writes the message into binding.messageText.
 */
package app.colorpicker

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import messagerow.MessageRowBinding

class UserMessageHolder(val binding: MessageRowBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout)
