/*
 * Hosts the app's Compose UI: a themed scaffold with a four-tab bottom bar, an update prompt
 * driven by MainViewModel's update state, and an optional start tab chosen by the launching
 * intent. onCreate reads the requested tab into mainTabType before building the content. After
 * HomeNavHost is composed, a one-time effect calls navigateToSelectedTab, which reads that field.
 * So the intent must be parsed before setContent.
 */
package com.bramerix.gemovies.presentation.main.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bramerix.gemovies.R
import com.bramerix.gemovies.core.utils.longToast
import com.bramerix.gemovies.core.utils.runExternalIntent
import com.bramerix.gemovies.core.utils.ui.theme.ComposeGemTheme
import com.bramerix.gemovies.presentation.main.navigation.BottomNavItem
import com.bramerix.gemovies.presentation.main.navigation.BottomNavigationBar
import com.bramerix.gemovies.presentation.main.navigation.HomeNavHost
import com.bramerix.gemovies.presentation.main.navigation.HomeScreens
import com.bramerix.gemovies.presentation.main.navigation.UpdateVersionDialog
import com.bramerix.gemovies.presentation.main.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Holds the requested tab; only "Search", "Profile" and "Bookmark" trigger navigation, and
     * empty or any other value leaves the start destination in place.
     */
    private var mainTabType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent so mainTabType is set when the launched effect reads it.
        getIntentData()
        setContent {
            val isDarkTheme by baseViewModel.isDarkThemeState.collectAsState()
            ComposeGemTheme(isDarkTheme = isDarkTheme) {
                val context = LocalContext.current
                val navController = rememberNavController()
                val bottomSheetItems = listOf(
                    BottomNavItem.Home,
                    BottomNavItem.Search,
                    BottomNavItem.Bookmark,
                    BottomNavItem.Profile
                )
                val updateVersion by mainViewModel.updateVersion.collectAsState()
                // Plain remember, so a dismissal is lost and the dialog reappears whenever the
                // activity is recreated.
                var isShowUpdateDialog by remember { mutableStateOf(true) }

                if (updateVersion.isForce) {
                    // Keyed on Unit, so the toast fires once when this branch enters composition,
                    // not on every recomposition.
                    LaunchedEffect(Unit) {
                        this@MainActivity.longToast(R.string.msg_messageForceUpdate)
                    }
                }

                // The download callback opens the link but does not dismiss the dialog; only the
                // second callback hides it.
                if (isShowUpdateDialog && updateVersion.isUpdateExist) {
                    UpdateVersionDialog(
                        updateVersion,
                        { context.runExternalIntent(updateVersion.downloadLink) },
                        { isShowUpdateDialog = false }
                    )
                }

                Scaffold(
                    bottomBar = {
                        BottomNavigationBar(
                            navController,
                            bottomSheetItems,
                            { item ->
                                navController.navigate(item.route) {
                                    // Popping to the start destination with saveState keeps one
                                    // tab on the stack at a time while saving the popped tab's
                                    // state.
                                    navController.graph.startDestinationRoute?.let { route ->
                                        popUpTo(route) { saveState = true }
                                    }
                                    // Reselecting the current tab reuses its entry instead of
                                    // stacking a copy, and restoreState brings back state saved
                                    // when it was left.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            Modifier
                        )
                    }
                ) { paddingValues ->
                    HomeNavHost(navController, Modifier.padding(paddingValues))
                    // Runs once after HomeNavHost is composed, so the graph exists before
                    // navigating.
                    LaunchedEffect(Unit) {
                        navigateToSelectedTab(navController)
                    }
                }
            }
        }
    }

    fun navigateToSelectedTab(navController: NavHostController) {
        // Falls back to the home route when nothing is current yet.
        val currentRoute = navController.currentDestination?.route ?: HomeScreens.HomeScreen.route
        when (mainTabType) {
            "Search" -> navController.navigate(HomeScreens.SearchScreen.route) {
                // Inclusive pops the current screen too, so tab_type "Search" opened on Home
                // leaves Search as the only entry.
                popUpTo(currentRoute) { inclusive = true }
            }
            "Profile" -> navController.navigate(HomeScreens.ProfileScreen.route) {
                popUpTo(currentRoute) { inclusive = true }
            }
            "Bookmark" -> navController.navigate(HomeScreens.BookmarkScreen.route) {
                popUpTo(currentRoute) { inclusive = true }
            }
        }
    }

    private fun getIntentData() {
        // An intent extra takes precedence over the deep-link query.
        mainTabType = intent.getStringExtra("tab_type") ?: ""
        // Fall back to the deep link query when no extra was given
        if (mainTabType.isEmpty()) {
            // When the query has no tab_type, mainTabType stays empty and no tab switch happens.
            intent.data?.getQueryParameter("tab_type")?.let {
                mainTabType = it
            }
        }
    }
}
