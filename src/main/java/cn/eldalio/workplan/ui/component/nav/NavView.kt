/*
 * Supplies the small shared building blocks of the app's screens: icon glyphs from a bundled icon
 * font, rows with fixed arrangements, captions, tags, empty placeholders, headers and page frames.
 * Most take only a Modifier or a few styling values and pass content lambdas straight into a Row
 * or Column, so callers control the children while alignment stays uniform. Several accept alias
 * parameters whose defaults chain to one another, letting a call site use either name. PageView
 * and SimpleSubAppPageView combine a header with a scrolling body, and PageView pops the
 * NavHostController's back stack from its header.
 */
package cn.eldalio.workplan.ui.component.nav

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import cn.eldalio.workplan.R
import cn.eldalio.workplan.ui.theme.themeColor

/**
 * Loaded once at top level and used by every IconView.
 */
private val iconFont = FontFamily(Font(R.font.remixicon))

/** One glyph of the icon font, given by its code point. */
@Composable
fun IconView(
    icon: Int = 0,
    size: TextUnit = 16.sp,
    tint: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    nameIndex: Int = icon,
    code: Int = nameIndex,
    textColor: Color = tint,
    color: Color = textColor,
    fontSize: TextUnit = size,
) {
    // The glyph comes from the last of the chained parameters: icon feeds nameIndex, which feeds
    // code, so an explicit code wins over both. Colour and size chain the same way, tint to
    // textColor to color and size to fontSize. Character.toChars yields two chars for code points
    // above U+FFFF and throws for invalid ones.
    Text(String(Character.toChars(code)), modifier = modifier, fontFamily = iconFont, fontSize = fontSize, color = color)
}

/** A full-width row, children centred with `gap` between them. */
@Composable
fun CenterRow(
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
    topPadding: Dp = 0.dp,
    paddingTop: Dp = topPadding,
    space: Dp = 0.dp,
    gap: Dp = space,
    content: @Composable () -> Unit,
) {
    // The top padding is applied before the all-round padding, so both add up at the top. spacedBy
    // with CenterHorizontally packs the children in the middle with gap between them instead of
    // spreading them out.
    Row(
        modifier = modifier.fillMaxWidth().padding(top = paddingTop).padding(padding),
        horizontalArrangement = Arrangement.spacedBy(gap, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

@Composable
fun VerticalRow(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) { content() }
}

/** A full-width row: first child at the start, last at the end. */
@Composable
fun TwoColumnView(modifier: Modifier = Modifier, space: Dp = 0.dp, content: @Composable () -> Unit) {
    // SpaceBetween puts the first child at the start and the last at the end; any children in
    // between are spread evenly.
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = space),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** A small grey caption above a group, with an optional slot on the right. */
@Composable
fun LeadingHintView(text: String, content: (@Composable () -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 5.dp, end = 5.dp, top = 12.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, fontSize = 13.sp, color = Color.Gray)
        // The slot sits at the right edge, opposite the caption; with null the caption stands
        // alone.
        content?.invoke()
    }
}

@Composable
fun SmallTipText(
    text: String = "",
    fontColor: Color = Color.Gray,
    clickable: Boolean = false,
    msg: String = text,
    onClick: (() -> Unit)? = null,
) {
    // The text is clickable when the flag is set or onClick is given, and with the flag but no
    // onClick a tap does nothing. msg, which defaults to text, is what is shown.
    val m = if (clickable || onClick != null) Modifier.clickable { onClick?.invoke() } else Modifier
    Text(msg, modifier = m.padding(vertical = 2.dp), fontSize = 12.sp, color = fontColor)
}

@Composable
fun OnlySmallTipText(text: String) {
    Text(text, fontSize = 12.sp, color = Color.Gray)
}

@Composable
fun SmallLinkText(text: String, onClick: () -> Unit) {
    Text(text, modifier = Modifier.clickable(onClick = onClick).padding(4.dp), fontSize = 13.sp, color = themeColor)
}

/** A small rounded label, outlined or filled. */
@Composable
fun TagView(
    text: String = "",
    color: Color = themeColor,
    filled: Boolean = false,
    tag: String = text,
    enabled: Boolean = true,
    topOffset: Dp = 0.dp,
    bgColor: Color = color,
    visible: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // Returns before composing anything, so a hidden tag takes no space.
    if (!visible) return
    val shape = RoundedCornerShape(4.dp)
    // A bgColor different from color also makes the tag solid. With the defaults both are
    // themeColor, so the tag is outlined unless filled is set.
    val solid = filled || bgColor != color
    var m = Modifier.offset(y = topOffset)
    m = if (solid) m.background(bgColor, shape) else m.border(1.dp, color, shape)
    // enabled has an effect only when onClick is given; without onClick the tag isn't clickable at
    // all.
    if (onClick != null) m = m.clickable(enabled = enabled, onClick = onClick)
    Text(
        tag,
        modifier = m.padding(horizontal = 5.dp, vertical = 1.dp),
        fontSize = 11.sp,
        color = if (solid) Color.White else color,
    )
}

/** A rounded box with centred text. */
@Composable
fun BoxView(text: String, size: Dp = 20.dp, height: Dp = size, backgroundColor: Color = themeColor, corner: Dp = 5.dp) {
    // height defaults to size, so passing one argument gives a square.
    Box(
        modifier = Modifier.size(size, height).background(backgroundColor, RoundedCornerShape(corner)),
        contentAlignment = Alignment.Center,
    ) { Text(text, fontSize = 12.sp, color = Color.White) }
}

@Composable
fun EmptyDataView(text: String) {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
        Text(text, color = Color.Gray, fontSize = 14.sp)
    }
}

@Composable
fun EmptyIconDataView(text: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The third positional argument is the tint.
        IconView(61017, 40.sp, Color.Gray)
        Text(text, color = Color.Gray, fontSize = 14.sp)
    }
}

@Composable
fun HeaderIcon(icon: Int, onClick: () -> Unit) {
    IconView(icon, 20.sp, modifier = Modifier.clickable(onClick = onClick).padding(6.dp))
}

/** Back arrow and a centred title. */
@Composable
fun HeaderView(title: String, onBack: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().height(50.dp), contentAlignment = Alignment.Center) {
        // The arrow is aligned to the start while the title stays centred across the whole width,
        // whatever the arrow's width.
        IconView(60000, 22.sp, modifier = Modifier.align(Alignment.CenterStart).clickable(onClick = onBack).padding(12.dp))
        Text(title, fontSize = 17.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun SelfHeaderView(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** A pushed page: header with back, then a scrolling body. */
@Composable
fun PageView(navHostController: NavHostController, title: String, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // Back pops the navigation stack.
        HeaderView(title) { navHostController.popBackStack() }
        // Padding comes after verticalScroll, so it lies inside the scrolled content and scrolls
        // with it.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(10.dp)) { content() }
    }
}

/** A tab page: title and a menu slot, then a scrolling body. */
@Composable
fun SimpleSubAppPageView(title: String, menuView: @Composable () -> Unit = {}, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            menuView()
        }
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(10.dp)) { content() }
    }
}

/** A bottom-bar tab: icon over text, theme colour when focused. */
@Composable
fun NavItemView(text: String, icon: Int, isFocus: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val c = if (isFocus) themeColor else Color.Gray
    Column(
        modifier = modifier.clickable(onClick = onClick).padding(vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconView(icon, 22.sp, c)
        Text(text, fontSize = 11.sp, color = c)
    }
}

/** A help panel: tap the title to show or hide the text. */
@Composable
fun PanelView(title: String, text: String = "", content: (@Composable () -> Unit)? = null) {
    // Starts collapsed and uses plain remember, so the panel is closed again whenever it re-enters
    // composition.
    var open by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp)) {
        Text(
            title + if (open) " ▲" else " ▼",
            modifier = Modifier.clickable { open = !open }.padding(vertical = 5.dp),
            fontSize = 13.sp,
            color = themeColor,
        )
        if (open) {
            // Empty text is skipped, while content shows whenever the panel is open.
            if (text != "") Text(text, fontSize = 12.sp, color = Color.Gray, lineHeight = 18.sp)
            content?.invoke()
        }
    }
}

/** A body that takes the room left above a footer. */
@Composable
fun WithFooterView(footer: @Composable () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // weight with fill = false lets the body take at most the height left after the footer,
        // and shrink to its own height when shorter, so the footer stays right below it and on
        // screen.
        Column(modifier = Modifier.weight(1f, fill = false)) { content() }
        footer()
    }
}

/** Each item of the list, drawn by content (the item is both receiver and argument). */
@Composable
fun <T> ListDataView(list: List<T> = emptyList(), dataSource: List<T> = list, content: @Composable T.(T) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Each item is passed as both receiver and argument, and dataSource, which defaults to
        // list, is what is drawn.
        dataSource.forEach { it.content(it) }
    }
}
