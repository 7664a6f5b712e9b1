/*
 * Builds a home screen with a row of three tab labels above a horizontal pager, both driven by one
 * shared PagerState. TabLayout creates that state and hands it to Tabs and TabsContent. Swiping
 * the pager changes currentPage, which recolours the selected label and moves the indicator.
 * Tapping a tab launches an animated scroll on the same state. Labels and page count both come
 * from getTabs, so one more label means one more page.
 */
package com.bramerix.gemovies.presentation.main.screen

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.ui.theme.PrimaryOrange
import kotlinx.coroutines.launch

/**
 * List order fixes the tab index: 0 is the movie label, 1 the series label and 2 the channel
 * label, and pager page n sits under label n. The list is rebuilt from the current resources on
 * every call.
 */
private fun Context.getTabs() = listOf(
    getString(R.string.label_movie),
    getString(R.string.label_serie),
    getString(R.string.label_channel),
)

@Composable
fun HomeScreen() {
    TabLayout()
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabLayout() {
    // Remembered across recompositions so the selected page survives them; it starts at page 0.
    val pagerState = rememberPagerState()
    Column {
        Tabs(pagerState = pagerState)
        TabsContent(pagerState)
    }
}

@Composable
@OptIn(ExperimentalPagerApi::class)
fun Tabs(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
) {
    val context = LocalContext.current
    // animateScrollToPage is a suspend call, so click handlers need a scope tied to this
    // composition. Leaving composition cancels the scope and any scroll still running.
    val scope = rememberCoroutineScope()
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // pagerTabIndicatorOffset places the 1dp underline from the pager's scroll offset, so
        // halfway through a swipe from page 0 to 1 it sits between the first two tabs.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colorScheme.background,
            contentColor = PrimaryOrange,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                    height = 1.dp,
                    color = PrimaryOrange
                )
            },
        ) {
            // The label parameter goes unused; each Text reads its label again by index from a
            // fresh getTabs list.
            context.getTabs().forEachIndexed { index: Int, _: String ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Text(
                            text = context.getTabs()[index],
                            // weight comes from the enclosing Row's scope
                            modifier = Modifier
                                .wrapContentWidth()
                                .weight(1f, false)
                                .wrapContentHeight(),
                            color = if (pagerState.currentPage == index) PrimaryOrange else MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.open_sans_semi_bold)),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                )
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabsContent(pagerState: PagerState) {
    // Page count matches the label count, so with three labels the pages are 0 to 2, the same
    // range TabRow accepts as selectedTabIndex.
    HorizontalPager(
        count = LocalContext.current.getTabs().size,
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        content = ComposableSingletonsHomeScreenKt.PagerPage
    )
}
