package cn.eldalio.workplan.ui.component.form

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.eldalio.workplan.ui.theme.deleteColor
import cn.eldalio.workplan.ui.theme.themeColor

/** A click without ripple. */
fun Modifier.tap(onClick: () -> Unit): Modifier = this.clickable(interactionSource = null, indication = null, onClick = onClick)

private val longButton = Modifier.fillMaxWidth().padding(vertical = 6.dp).height(46.dp)

@Composable
private fun LongButton(text: String, color: Color, onClick: () -> Unit) {
    Button(
        onClick = ButtonViewTapInvoker(onClick),
        modifier = longButton,
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.White),
    ) { Text(text, fontSize = 15.sp) }
}

@Composable
private fun LongOutlinedButton(text: String, color: Color, onClick: () -> Unit) {
    OutlinedButton(
        onClick = ButtonViewTapInvoker(onClick),
        modifier = longButton,
        border = BorderStroke(1.dp, color),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = color),
    ) { Text(text, fontSize = 15.sp) }
}

/** Full-width filled button in the theme colour. */
@Composable
fun LongOkButton(
    text: String = "",
    content: String = text,
    label: String = content,
    action: () -> Unit = {},
    onClick: () -> Unit = action,
) = LongButton(label, themeColor, onClick)

/** Full-width outlined button. */
@Composable
fun LongCancelButton(
    text: String = "",
    content: String = text,
    label: String = content,
    action: () -> Unit = {},
    onClick: () -> Unit = action,
) = LongOutlinedButton(label, themeColor, onClick)

@Composable
fun LongDeleteButton(text: String = "删除", onClick: () -> Unit) = LongOutlinedButton(text, deleteColor, onClick)

@Composable
fun LongPrivateButton(text: String, onClick: () -> Unit) = LongButton(text, Color(0xFF3D7EFF), onClick)

/** A small outlined button. */
@Composable
fun CancelButton(
    text: String,
    onClick: () -> Unit,
    fontSize: TextUnit = 14.sp,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
) {
    OutlinedButton(
        onClick = ButtonViewTapInvoker(onClick),
        contentPadding = contentPadding,
        border = BorderStroke(1.dp, themeColor),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = themeColor),
    ) { Text(text, fontSize = fontSize) }
}

/** Cancel and OK side by side. */
@Composable
fun OkAndCancelButtonGroup(okText: String, cancelText: String, onOk: () -> Unit, onCancel: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        OutlinedButton(onClick = ButtonViewTapInvoker(onCancel), modifier = Modifier.weight(1f)) { Text(cancelText) }
        Button(
            onClick = ButtonViewTapInvoker(onOk),
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(containerColor = themeColor),
        ) { Text(okText) }
    }
}
