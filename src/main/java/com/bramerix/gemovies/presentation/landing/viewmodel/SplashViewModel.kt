/*
 * Runs the splash screen's startup checks and exposes their outcome as observable state. On
 * creation it fetches the user's region and records whether it is allowed. It then fetches
 * version-update info, posts the update and landing-URL values, and fetches a user warning. Each
 * step starts only after the previous one succeeds, inside the same coroutine. viewState carries
 * loading, error and warning content, isUserValidState carries region validity, and isSnackBarShow
 * is a Compose flag the UI reads to show an error snackbar.
 */
package com.bramerix.gemovies.presentation.landing.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.bramerix.gemovies.core.utils.ui.theme.Blue900
import com.bramerix.gemovies.core.utils.ui.theme.Gray100
import com.bramerix.gemovies.presentation.landing.model.SnackBarType
import com.bramerix.gemovies.presentation.landing.model.SnackBarValue
import androidx.lifecycle.viewModelScope

import com.bramerix.gemovies.core.utils.api.BaseApiResponse
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.core.utils.ui.ErrorState
import com.bramerix.gemovies.data.landing.model.response.CheckVersionResponse
import com.bramerix.gemovies.domain.landing.FetchRegion
import com.bramerix.gemovies.domain.landing.FetchUserWarning
import com.bramerix.gemovies.domain.landing.FetchVersionUpdate
import com.bramerix.gemovies.domain.landing.PostIsRegionValid
import com.bramerix.gemovies.domain.landing.PostLandingUrl
import com.bramerix.gemovies.domain.landing.PostVersionUpdate
import com.bramerix.gemovies.presentation.landing.model.RegionName
import com.bramerix.gemovies.presentation.landing.model.SplashViewState

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SplashViewModel @Inject constructor(
    private val fetchRegion: FetchRegion,
    private val postRegionValid: PostIsRegionValid,
    private val fetchVersionUpdate: FetchVersionUpdate,
    private val postVersionUpdate: PostVersionUpdate,
    private val postLandingUrl: PostLandingUrl,
    private val fetchUserWarning: FetchUserWarning
) : ViewModel() {

    /**
     * Starts in the loading state so the UI shows progress before the first network result
     * arrives.
     */
    private val _viewState = MutableStateFlow(SplashViewState(isLoading = true))
    val viewState = _viewState.asStateFlow()

    /**
     * Defaults to true until a region result or a region error overwrites it.
     */
    private val _isUserValidState = MutableStateFlow(true)
    val isUserValidState = _isUserValidState.asStateFlow()

    var isSnackBarShow: MutableState<Boolean> = mutableStateOf(false)

    init {
        // Starting the chain here means that creating the view model sends the region request.
        checkRegionValid()
    }

    fun checkRegionValid() {
        viewModelScope.launch {
            // Collection is sequential, so the version check on success runs to completion before
            // later region emissions are handled.
            fetchRegion().collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        // A missing country becomes "Unknown" and goes through the same comparison
                        // as any other value.
                        val userRegion = result.data?.country ?: "Unknown"
                        detectRegion(userRegion)
                        checkNewVersionUpdate()
                    }

                    is NetworkResult.Error -> {
                        // On a connection timeout, changeBaseUrl is called and the whole check is
                        // retried by launching a new collection. No snackbar or error state is set
                        // on that path.
                        if (result.errorType == BaseApiResponse.ErrorType.ConnectionTimeOut) {
                            fetchRegion.changeBaseUrl()
                            checkRegionValid()
                        } else {
                            // Any other error marks the user invalid, records that with
                            // postRegionValid and stores the message for getSnackBarValue.
                            isSnackBarShow.value = true
                            setUserRegionValid(false)
                            _viewState.update {
                                it.copy(
                                    errorState = ErrorState(
                                        showError = true,
                                        showFullScreen = false,
                                        message = result.message ?: "Unknown error"
                                    )
                                )
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        if (result.isLoading) {
                            _viewState.update {
                                it.copy(
                                    isLoading = true,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The region is valid only if its uppercased value equals the country code of IRAN or IRAQ.
     * The result is both published to observers and posted through postRegionValid.
     */
    private suspend fun detectRegion(userRegion: String) {
        _isUserValidState.value =
            (userRegion.uppercase(Locale.getDefault()) == RegionName.IRAN.countryCode ||
                    userRegion.uppercase(Locale.getDefault()) == RegionName.IRAQ.countryCode)
        setUserRegionValid(_isUserValidState.value)
    }

    private suspend fun setUserRegionValid(isValid: Boolean) {
        postRegionValid(isValid)
    }

    private suspend fun checkNewVersionUpdate() {
        fetchVersionUpdate().collect { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // With null data, nothing is posted, but the warning is still fetched.
                    result.data?.let { data ->
                        setVersionUpdate(data)
                        setLandingUrl(data.landingUrl.orEmpty())
                    }
                    getUserWarning()
                }

                is NetworkResult.Error -> {
                    // On error, a fixed response is posted so an update decision is still
                    // recorded. The landing URL and the warning are skipped.
                    setVersionUpdate(versionUpdate = CheckVersionResponse(false, false, 0L, ""))
                }

                is NetworkResult.Loading -> {
                    if (!result.isLoading) {
                        _viewState.update {
                            it.copy(
                                isLoading = false,
                            )
                        }
                    }
                }
            }
        }
    }

    private suspend fun getUserWarning() {
        fetchUserWarning().collect { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // Only the first warning entry is shown. An empty or null list leaves the
                    // previous warning content unchanged.
                    result.data?.content?.firstOrNull()?.let { warningContent ->
                        _viewState.update {
                            it.copy(userWarningContent = warningContent.convertToItemView())
                        }
                    }
                }

                is NetworkResult.Error -> {

                }

                is NetworkResult.Loading -> {
                    // Mirrors every loading emission, so the spinner follows the warning request
                    // both on and off.
                    _viewState.update {
                        it.copy(isLoading = result.isLoading)
                    }
                }
            }
        }
    }

    private suspend fun setVersionUpdate(versionUpdate: CheckVersionResponse) {
        // isExist needs both a newer version and doUpdate true. For example, appVersion 14 with
        // doUpdate true gives true, while appVersion 13 or null gives false. A null isForce
        // becomes false.
        postVersionUpdate(
            // 13 is the version code of this build
            isExist = 13L < (versionUpdate.appVersion ?: 0L) && versionUpdate.doUpdate == true,
            isForce = versionUpdate.isForce ?: false,
            downloadLink = versionUpdate.downloadLink ?: ""
        )
    }

    private suspend fun setLandingUrl(url: String) {
        postLandingUrl(url)
    }

    /**
     * The message comes from whatever errorState currently holds, so it is only meaningful after
     * the region error path has run.
     */
    fun getSnackBarValue(isDarkMode: Boolean, type: SnackBarType) = SnackBarValue(
        message = when (type) {
            SnackBarType.ERROR_PERMISSION -> _viewState.value.errorState.message
        },
        containerColor = if (isDarkMode) Blue900 else Gray100
    )
}
