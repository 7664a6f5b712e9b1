/*
 * Shared Compose pieces for the app's screens: spinners and a blocking loading dialog, an error
 * state with retry, swipe refresh, a lifecycle-event hook, an expandable card, a paging grid, a
 * shimmer brush, a detail top bar, bottom sheets, a quality list and small content cards. Click
 * handlers, keys and content types are held in small private classes and objects rather than
 * inline lambdas, and fixed slot content lives in GlobalComponentLambdas. The public composables
 * mostly wire the caller's callbacks into these wrappers. Apart from the shimmer animation and the
 * lifecycle hook, nothing keeps its own state: expanded, bookmarked, loading and like flags all
 * come in as parameters, and changes go out through callbacks.
 */
package com.bramerix.gemovies.core.utils.ui.component

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImage
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.UiErrorType
import com.bramerix.gemovies.core.utils.ui.theme.Gray
import com.bramerix.gemovies.core.utils.ui.theme.Green600
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import com.bramerix.gemovies.core.utils.ui.theme.Red
import com.bramerix.gemovies.core.utils.ui.theme.White
import com.bramerix.gemovies.presentation.content.model.ContentGenreItemView
import com.bramerix.gemovies.presentation.content.model.ContentRecommendItemView
import com.bramerix.gemovies.presentation.content.model.PersonItemView
import com.bramerix.gemovies.presentation.content.model.QualityItemView
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Composables are stored as lambda values so they can be passed straight into slot parameters;
 * being private, they are reachable only from this file.
 */
private object GlobalComponentLambdas {
    /**
     * Takes the same state and trigger distance the indicator slot is given and passes them on
     * unchanged; only the colours are fixed here.
     */
    val SwipeRefreshIndicator:
        @Composable
        (state: SwipeRefreshState, refreshTriggerDistance: Dp) -> Unit =
        { state, refreshTriggerDistance ->
            // Qualified so the call resolves to the library composable, not this property
            com.google.accompanist.swiperefresh.SwipeRefreshIndicator(
                state = state,
                refreshTriggerDistance = refreshTriggerDistance,
                backgroundColor = MaterialTheme.colorScheme.background,
                contentColor = PrimaryOrange
            )
        }
    /**
     * Draws nothing, for slots that should stay empty.
     */
    val ReducedSwipeRefreshIndicator: @Composable () -> Unit = {}

    /**
     * In right-to-left layouts the forward arrow is shown instead, so the back icon still points
     * toward the leading edge.
     */
    val ArrowBack: @Composable () -> Unit = {
        val icon = if (LocalLayoutDirection.current == LayoutDirection.Rtl)
            Icons.Default.ArrowForward
        else
            Icons.Default.ArrowBack
        Icon(
            imageVector = icon, "IconBack", Modifier.size(26.dp), White
        )
    }
    /**
     * The arrow does not rotate with ExpandableCard's state, so it looks the same whether the card
     * is open or closed.
     */
    val DropDownArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            "Drop-Down Arrow",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
    /**
     * Row-scoped to fit a button's content slot; icon and label both use the theme background
     * colour, with 4dp between them.
     */
    val LoginButton: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_profile),
            "IconProfile",
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.background
        )

        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(R.string.label_login),
            color = MaterialTheme.colorScheme.background,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold))
        )
    }
    /**
     * Same layout and colours as LoginButton, with a different icon and label.
     */
    val PurchaseSubscriptionButton: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_subscribe),
            "IconProfile",
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.background
        )

        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(R.string.label_purchaseSubscribe),
            color = MaterialTheme.colorScheme.background,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.open_sans_bold))
        )
    }
}

/**
 * Forwards the back click to the wrapped callback unchanged.
 */
private class ContentDetailTopBarBackClick(
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}

/**
 * Forwards the bookmark click to the wrapped callback unchanged.
 */
private class ContentDetailTopBarBookmarkClick(
    private val onBookmarkClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBookmarkClick()
    }
}

@Composable
private fun ContentDetailTopBarBookmarkIcon(
    isBookmarked: Boolean
) {
    // The filled drawable shows when bookmarked and the outline otherwise, always tinted white at
    // 26dp.
    Icon(
        painter = painterResource(
            id = if (isBookmarked) R.drawable.ic_bookmark_fill
            else R.drawable.ic_bookmark
        ),
        contentDescription = "IconBack",
        tint = White,
        modifier = Modifier.size(26.dp)
    )
}

/**
 * ContentRecommendRow builds this with ContentRecommendRowNullContentType, so every index resolves
 * to null once its item is read.
 */
private class ContentRecommendRowContentType(
    private val contentType: (ContentRecommendItemView) -> (Any?),
    private val items: List<ContentRecommendItemView>
) : (Int) -> Any? {
    /**
     * Maps a list index to the item's content type; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

@Composable
private fun LazyItemScope.ContentRecommendRowItem(
    items: List<ContentRecommendItemView>,
    index: Int,
    onContentItemClick: (id: Long) -> Unit
) {
    // An index outside items throws here, before the card is built.
    val item = items[index]
    // The click lambda is remembered against both the callback and the item. Recomposing with the
    // same pair hands ContentRecommendCard the same instance, while a new item or callback
    // rebuilds it with that item's imdbId.
    ContentRecommendCard(
        item = item,
        onContentItemClick = remember(onContentItemClick, item) {
            { onContentItemClick(item.imdbId) }
        }
    )
}

private class ContentRecommendRowKey(
    private val key: (ContentRecommendItemView) -> (Any),
    private val items: List<ContentRecommendItemView>
) : (Int) -> Any {
    /**
     * The index must be within items; the key function sees only the item.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

/**
 * A single shared instance giving every recommendation the same null content type.
 */
private object ContentRecommendRowNullContentType : (ContentRecommendItemView) -> Nothing? {
    override fun invoke(item: ContentRecommendItemView): Nothing? = null
}

/**
 * The expanded value is fixed at construction, so repeated calls send the same negation.
 */
private class ExpandableCardToggle(
    private val onExpandedChange: (Boolean) -> Unit,
    private val expandedState: Boolean
) : () -> Unit {
    override fun invoke() {
        onExpandedChange(!expandedState)
    }
}

/**
 * The handler is read from State on every event, so the latest handler runs without re-registering
 * the observer.
 */
private class LifecycleEventHandlerObserver(
    private val eventHandler: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        eventHandler.value(owner, event)
    }
}

private class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Removes the same observer instance that was registered, so no events arrive after disposal.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}

/**
 * One shared instance that ignores the click and does nothing.
 */
private object LikeButtonNoOp : () -> Unit {
    override fun invoke() {}
}

/**
 * One shared instance that ignores the click and does nothing.
 */
private object DislikeButtonNoOp : () -> Unit {
    override fun invoke() {}
}

/**
 * Forwards the action button click to the wrapped callback unchanged.
 */
private class LoginBottomSheetActionClick(
    private val onActionButtonClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onActionButtonClick()
    }
}

private class OwnDialogNegativeClick(
    private val negativeButtonEnabled: Boolean,
    private val onNegativeClick: () -> Unit
) : () -> Unit {
    /**
     * While the negative button is disabled, the click is swallowed and the callback never runs.
     */
    override fun invoke() {
        if (negativeButtonEnabled) {
            onNegativeClick()
        }
    }
}

private class OwnDialogPositiveClick(
    private val onPositiveClick: () -> Unit
) : () -> Unit {
    /**
     * Forwards the positive click to the wrapped callback with no enabled check.
     */
    override fun invoke() {
        onPositiveClick()
    }
}

/**
 * One shared instance that ignores the dismiss request and does nothing.
 */
private object OwnLoadingDialogNoOp : () -> Unit {
    override fun invoke() {}
}

private class PaginationVerticalGridKey<T>(
    private val key: (Int, T & Any) -> (Any),
    private val items: List<T & Any>
) : (Int) -> Any {
    /**
     * The key function receives both index and item; the index must be within items.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}

// Reads the item at the index, but every item shares the null content type.
private class PaginationVerticalGridNullContentType<T>(
    private val items: List<T & Any>
) : (Int) -> Any? {
    /**
     * An index outside items throws before any null is returned.
     */
    override fun invoke(index: Int): Any? {
        return items[index]?.let { null }
    }
}

private class PaginationVerticalGridSpan<T>(
    private val span: (LazyGridItemSpanScope, Int, T & Any) -> (GridItemSpan),
    private val items: List<T & Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope is passed through so the span function can size against it; the index must be
     * within items.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, index, items[index])
    }
}

/**
 * Adapts the callback to a plain () -> Unit, forwarding without change.
 */
internal class PurchaseSubscribeActionClick(
    private val onActionButtonClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onActionButtonClick()
    }

}

internal class QualityBottomSheetItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Looks up content type by position; out-of-range indexes throw IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index]);
    }

}

internal class QualityBottomSheetItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Index must be within items; duplicate keys make Compose lazy lists throw.
     */
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index]);
    }

}

/**
 * Ignores its argument, giving every item the same null content type.
 */
internal object QualityBottomSheetNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}

@Composable
fun OwnLoading(modifier: Modifier = Modifier) {
    // size(40.dp) is appended after the caller's modifier, and in Compose the first size
    // constraint in a chain wins. So OwnLoading(Modifier.size(16.dp)) draws at 16dp, while
    // OwnLoading(Modifier.padding(8.dp)) keeps a 40dp spinner inset by 8dp.
    CircularProgressIndicator(modifier = modifier.size(40.dp), color = PrimaryOrange)
}

/**
 * A blocking spinner: it cannot be dismissed, so it stays until its caller stops showing it.
 */
@Composable
fun OwnLoadingDialog() {
    Dialog(onDismissRequest = OwnLoadingDialogNoOp) {
        OwnLoading()
    }
}

/**
 * A full-screen error: the message follows the error type, and the button calls onRetry.
 */
@Composable
fun OwnErrorState(modifier: Modifier? = null, errorType: UiErrorType, onRetry: () -> Unit) {
    // A null modifier falls back to a fresh Modifier. fillMaxSize is always added, so the message
    // and button sit centred in the whole available area.
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only UiErrorType.InternalError selects error_failNetwork; every other error type shows
        // the generic error_labelError text.
        Text(
            text = stringResource(
                if (errorType == UiErrorType.InternalError) R.string.error_failNetwork
                else R.string.error_labelError
            ),
            color = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.height(8.dp))
        // onRetry goes straight to the button, so every tap calls it again, even while an earlier
        // retry is still running.
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = PrimaryOrange)) {
            Text(stringResource(R.string.label_retry), color = White)
        }
    }
}

@Composable
fun OwnSwipeRefresh(
    modifier: Modifier = Modifier,
    state: SwipeRefreshState,
    onRefresh: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // The indicator slot gets the shared orange indicator. The caller's content is wrapped in a
    // full-size Box, so it receives the BoxScope its type asks for and fills the refresh area.
    SwipeRefresh(
        state = state,
        onRefresh = onRefresh,
        modifier = modifier,
        indicator = GlobalComponentLambdas.SwipeRefreshIndicator
    ) {
        Box(modifier = Modifier.fillMaxSize(), content = content)
    }
}

/**
 * Calls onEvent with every lifecycle event of the current owner while this is in composition.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // The latest onEvent is kept in a State that the observer reads on each event, so a
    // recomposition with a new lambda takes effect without tearing down the observer.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: if LocalLifecycleOwner changes, the dispose result removes the observer
    // from the old lifecycle before a new one is added to the new lifecycle. A newly added
    // observer is first brought up to the lifecycle's current state, so on a resumed screen
    // onEvent gets ON_CREATE, ON_START and ON_RESUME right after composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventHandlerObserver(eventHandler)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner.lifecycle, observer)
    }
}

/**
 * A titled card whose header toggles the body; the state is the caller's.
 */
@Composable
fun ExpandableCard(
    label: String,
    iconId: Painter,
    verifyResId: Painter? = null,
    iconColor: Color = MaterialTheme.colorScheme.onBackground,
    isExpanded: Boolean,
    onExpandedChanged: (Boolean) -> Unit,
    cardContent: @Composable () -> Unit
) {
    // Only the header row below is clickable; the 4dp vertical outer padding lies outside the tap
    // area.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        // The toggle is rebuilt on every recomposition with the current isExpanded. With
        // isExpanded false a tap sends true, and only after the caller passes true back does the
        // next tap send false.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = ExpandableCardToggle(onExpandedChanged, isExpanded))
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = iconId, contentDescription = label, tint = iconColor, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(8.dp))
            Text(label, color = MaterialTheme.colorScheme.onBackground, modifier = Modifier.weight(1f))
            // The verify icon appears only when verifyResId is non-null. It sits between the label
            // and the arrow and uses the same tint as the leading icon.
            if (verifyResId != null) Icon(painter = verifyResId, contentDescription = "IconVerify", tint = iconColor)
            GlobalComponentLambdas.DropDownArrowIcon()
        }
        // The body is composed only while expanded, so any state remembered inside cardContent is
        // thrown away on collapse and starts fresh on the next expand.
        if (isExpanded) cardContent()
    }
}

/**
 * A grid that asks for the next page through callLoadMore once an item in its last row is drawn.
 */
@Composable
fun <T> PaginationVerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    contentPadding: Int = 0,
    items: List<T & Any>,
    key: ((Int, T & Any) -> Any)? = null,
    span: ((LazyGridItemSpanScope, Int, T & Any) -> GridItemSpan)? = null,
    callLoadMore: () -> Unit,
    itemContent: @Composable (T & Any) -> Unit
) {
    // Integer division gives the index of the last full row, so columns must be non-zero or this
    // throws ArithmeticException. For example, 10 items in 3 columns give 10 / 3 - 1 = 2, and an
    // empty list gives -1.
    val lastIndex = items.size / columns - 1
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        contentPadding = PaddingValues(contentPadding.dp)
    ) {
        // The key and span wrappers are built only when the caller passes those functions.
        // Otherwise null makes the grid use position-based keys and single-cell spans.
        items(
            count = items.size,
            key = key?.let { PaginationVerticalGridKey(it, items) },
            span = span?.let { PaginationVerticalGridSpan(it, items) },
            contentType = PaginationVerticalGridNullContentType(items)
        ) { index ->
            val item = items[index]
            // Ask for the next page once this item's row reaches the last index
            if ((index + 1) / columns >= lastIndex) {
                // With 10 items in 3 columns (lastIndex 2), (index + 1) / 3 >= 2 holds from index
                // 5 on, so items 5 to 9 all call this when composed. It runs on every composition
                // of such an item, so callLoadMore can fire many times for the same page and must
                // tolerate repeats.
                callLoadMore()
            }
            itemContent(item)
        }
    }
}

/**
 * A gradient that sweeps across its area again and again, for placeholders while loading.
 */
@Composable
fun shimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The offset runs from 0 to 1000 over 1000 ms and then jumps back to 0, because
    // infiniteRepeatable defaults to restart mode.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1000)),
        label = "shimmer"
    )
    val colors = listOf(Gray.copy(alpha = 0.6f), Gray.copy(alpha = 0.2f), Gray.copy(alpha = 0.6f))
    // The gradient is 500 px wide and trails the offset: at 250 it spans x = -250 to 250, and at
    // 1000 it spans 500 to 1000. Outside that band the default clamp repeats the edge colours,
    // which are both the 0.6-alpha grey, so only the lighter middle appears to move.
    return Brush.linearGradient(colors, start = Offset(offset - 500f, 0f), end = Offset(offset, 0f))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentDetailTopBar(
    navigationOnClick: () -> Unit,
    bookmarkOnClick: () -> Unit,
    isBookmarkLoading: Boolean,
    isBookmark: Boolean,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // The title is empty and the container transparent, so only the back and bookmark icons show
    // over whatever lies behind the bar. While isBookmarkLoading is true, a padded spinner
    // replaces the bookmark button, so it cannot be tapped again until loading ends.
    // scrollBehavior is passed through unchanged.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = ContentDetailTopBarBackClick(navigationOnClick), content = GlobalComponentLambdas.ArrowBack)
        },
        actions = {
            if (isBookmarkLoading) OwnLoading(Modifier.padding(8.dp))
            else IconButton(onClick = ContentDetailTopBarBookmarkClick(bookmarkOnClick)) {
                ContentDetailTopBarBookmarkIcon(isBookmark)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        scrollBehavior = scrollBehavior
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginBottomSheetDialog(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    title: String,
    message: String,
    onLoginClick: () -> Unit?,
    onDismiss: () -> Unit
) {
    // A swipe or outside tap calls onDismiss. The login button calls only onLoginClick and never
    // hides the sheet itself, so closing it after login is up to the caller.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        BottomSheetMessage(modifier, title, message) {
            // onLoginClick returns Unit?, so it is wrapped in a lambda that drops the result to
            // fit the () -> Unit click type.
            Button(onClick = LoginBottomSheetActionClick { onLoginClick() }, content = GlobalComponentLambdas.LoginButton)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PurchaseSubscribeBottomSheetDialog(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    title: String,
    message: String,
    onSubscribeClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Built the same way as LoginBottomSheetDialog, apart from the button content.
    // onSubscribeClick is already () -> Unit, so it goes to the wrapper directly, and again the
    // sheet is not hidden on click.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        BottomSheetMessage(modifier, title, message) {
            Button(onClick = PurchaseSubscribeActionClick(onSubscribeClick), content = GlobalComponentLambdas.PurchaseSubscriptionButton)
        }
    }
}

@Composable
private fun BottomSheetMessage(modifier: Modifier, title: String, message: String, button: @Composable () -> Unit) {
    // The caller's modifier comes first, then full width and 16dp padding, so any padding the
    // caller adds lies outside this inner 16dp.
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = MaterialTheme.colorScheme.onBackground, fontSize = 18.sp)
        Spacer(Modifier.height(8.dp))
        Text(message, color = MaterialTheme.colorScheme.onBackground)
        Spacer(Modifier.height(16.dp))
        button()
    }
}

/**
 * Lists the qualities: a tap plays the online link, the download button hands on the download link.
 */
@Composable
fun QualityBottomSheet(
    modifier: Modifier = Modifier,
    qualities: List<QualityItemView>,
    onOnlineLinkClick: (onlineLink: String, resolution: String) -> Unit,
    onDownloadLinkClick: (downloadLink: String) -> Unit
) {
    // Each quality is keyed by its title joined to its resolution; for example, title "HD" and
    // resolution "720" give "HD720". Every pair must therefore be unique in the list, and the cast
    // means qualities may hold only QualityItemView.
    val keyAt = QualityBottomSheetItemsKey({ (it as QualityItemView).title + it.resolution }, qualities)
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // All rows share the null content type, so Compose may reuse any row's composition for any
        // other row.
        items(
            count = qualities.size,
            key = { index -> keyAt(index) ?: index },
            contentType = QualityBottomSheetItemsContentType(QualityBottomSheetNullContentType, qualities)
        ) { index ->
            val item = qualities[index]
            QualityCard(
                view = item,
                onQualityClick = { onlineLink, resolution -> onOnlineLinkClick(onlineLink, resolution) },
                onQualityDownloadClick = { onDownloadLinkClick(it) }
            )
        }
    }
}

@Composable
fun QualityCard(
    view: QualityItemView,
    onQualityClick: (onlineLink: String, resolution: String) -> Unit,
    onQualityDownloadClick: (downloadLink: String) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onQualityClick(view.onlineLink, view.resolution) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(view.title, color = MaterialTheme.colorScheme.onBackground, modifier = Modifier.weight(1f))
        Text(view.size, color = Gray)
        // The button handles its own press, so tapping Download sends only downloadLink. A tap
        // anywhere else on the row plays onlineLink with its resolution.
        TextButton(onClick = { onQualityDownloadClick(view.downloadLink) }) {
            Text("Download", color = PrimaryOrange)
        }
    }
}

@Composable
fun ContentGenreCard(itemView: ContentGenreItemView, onGenreClick: () -> Unit) {
    // Modifier order matters. The first 4dp padding is an outer margin, and clip followed by
    // background draws a rounded pill. Because clickable comes after the clip, the ripple stays
    // inside the pill, and the last padding spaces the text within it.
    Text(
        text = itemView.title,
        color = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier.padding(4.dp).clip(RoundedCornerShape(16.dp)).background(Gray.copy(alpha = 0.3f))
            .clickable(onClick = onGenreClick).padding(horizontal = 12.dp, vertical = 6.dp)
    )
}

@Composable
fun ContentRecommendRow(
    itemList: List<ContentRecommendItemView>,
    onContentClick: (id: Long) -> Unit
) {
    LazyRow {
        // Keys are imdbIds, so a recommendation list must not repeat an imdbId; two equal keys
        // make LazyRow throw.
        items(
            count = itemList.size,
            key = ContentRecommendRowKey({ it.imdbId }, itemList),
            contentType = ContentRecommendRowContentType(ContentRecommendRowNullContentType, itemList)
        ) { index ->
            ContentRecommendRowItem(itemList, index, onContentClick)
        }
    }
}

@Composable
fun ContentRecommendCard(item: ContentRecommendItemView, onContentItemClick: () -> Unit) {
    // The 120dp width includes the 4dp padding, leaving 112dp for the cover and title. clickable
    // comes after the padding, so the margin itself is not tappable.
    Column(modifier = Modifier.width(120.dp).padding(4.dp).clickable(onClick = onContentItemClick)) {
        // The cover is cropped to fill the full width at 170dp high with 4dp rounded corners; the
        // title below is cut to one line with an ellipsis.
        AsyncImage(
            model = item.cover,
            contentDescription = item.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().height(170.dp).clip(RoundedCornerShape(4.dp))
        )
        Text(item.title, color = MaterialTheme.colorScheme.onBackground, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * While a toggle is on its way, its button ignores clicks and shows a spinner.
 */
@Composable
fun LikeAndDisLikeCard(
    onLikeClick: () -> Unit,
    onDislikeClick: () -> Unit,
    isLiked: Boolean,
    isDisliked: Boolean,
    likePercent: String,
    isLikedLoading: Boolean,
    isDislikedLoading: Boolean
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Swapping in the shared no-op while loading keeps the button enabled, so it still looks
        // active. The spinner draws at 16dp because the caller's size wins inside OwnLoading.
        TextButton(onClick = if (isLikedLoading) LikeButtonNoOp else onLikeClick) {
            if (isLikedLoading) OwnLoading(Modifier.size(16.dp))
            else Text("Like", color = if (isLiked) Green600 else MaterialTheme.colorScheme.onBackground)
        }
        // likePercent is shown as given with a % appended, so "75" becomes "75%"; any rounding or
        // formatting is the caller's job.
        Text("$likePercent%", color = MaterialTheme.colorScheme.onBackground)
        TextButton(onClick = if (isDislikedLoading) DislikeButtonNoOp else onDislikeClick) {
            if (isDislikedLoading) OwnLoading(Modifier.size(16.dp))
            else Text("Dislike", color = if (isDisliked) Red else MaterialTheme.colorScheme.onBackground)
        }
    }
}

@Composable
fun PersonCard(itemView: PersonItemView, onCastClick: (personId: Long) -> Unit) {
    // As in ContentRecommendCard, the 4dp padding lies outside the tap area, and a tap sends this
    // person's personId.
    Column(
        modifier = Modifier.width(90.dp).padding(4.dp).clickable { onCastClick(itemView.personId) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = itemView.cover,
            contentDescription = itemView.personName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(72.dp).clip(CircleShape)
        )
        // The name and the character line are each limited to one line with no ellipsis, so longer
        // text is simply cut off.
        Text(itemView.personName, color = MaterialTheme.colorScheme.onBackground, maxLines = 1, fontSize = 12.sp)
        Text(itemView.characterName, color = Gray, maxLines = 1, fontSize = 11.sp)
    }
}

/**
 * A two-button dialog; while negativeButtonEnabled is false the negative button and outside taps do
 * nothing.
 */
@Composable
fun OwnDialog(
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    negativeButtonEnabled: Boolean,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit
) {
    // One instance serves both the dismiss request and the dismiss button, so back presses,
    // outside taps and the button all pass through the same negativeButtonEnabled check.
    val onNegative = OwnDialogNegativeClick(negativeButtonEnabled, onNegativeClick)
    // The dismiss button is also disabled when negativeButtonEnabled is false, so it looks greyed
    // out as well as ignoring taps. The confirm button calls only onPositiveClick and never closes
    // the dialog, so hiding it is left to the caller.
    AlertDialog(
        onDismissRequest = onNegative,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = OwnDialogPositiveClick(onPositiveClick)) { Text(positiveText, color = PrimaryOrange) } },
        dismissButton = { TextButton(onClick = onNegative, enabled = negativeButtonEnabled) { Text(negativeText) } }
    )
}
