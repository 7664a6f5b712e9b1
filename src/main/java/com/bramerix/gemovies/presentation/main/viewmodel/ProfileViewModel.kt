/*
 * Holds the profile screen's login, premium, subscription-day, token and active-session state as
 * read-only StateFlows, each backed by a private MutableStateFlow. On creation it fills every flow
 * from local storage, each in its own coroutine on viewModelScope. checkUserAuthorized asks the
 * remote user-info source and, on success, writes the login, premium and remaining-day values to
 * local storage before updating the matching flows. The session list is kept live by collecting
 * the local session flow. getLandingUrl is the only synchronous member and blocks its caller until
 * the URL is fetched.
 */
package com.bramerix.gemovies.presentation.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bramerix.gemovies.core.utils.api.NetworkResult
import com.bramerix.gemovies.domain.application.FetchUserToken
import com.bramerix.gemovies.domain.landing.FetchLandingUrl
import com.bramerix.gemovies.domain.main.FetchActiveSessionLocal
import com.bramerix.gemovies.domain.main.FetchSubscribeRemainDayLocal
import com.bramerix.gemovies.domain.main.FetchUserAuthorizedLocal
import com.bramerix.gemovies.domain.main.FetchUserInfoRemote
import com.bramerix.gemovies.domain.main.FetchUserPremiumLocal
import com.bramerix.gemovies.domain.main.PostSubscribeRemainDayLocal
import com.bramerix.gemovies.domain.main.PostUserAuthorizedLocal
import com.bramerix.gemovies.domain.main.PostUserPremiumLocal
import com.bramerix.gemovies.presentation.main.model.ActiveSessionItemView
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileViewModel @Inject constructor(
    private val fetchUserToken: FetchUserToken,
    private val fetchUserInfoRemote: FetchUserInfoRemote,
    private val fetchIsUserAuthorizedLocal: FetchUserAuthorizedLocal,
    private val postUserAuthorizedLocal: PostUserAuthorizedLocal,
    private val fetchUserPremiumLocal: FetchUserPremiumLocal,
    private val postUserPremium: PostUserPremiumLocal,
    private val fetchSubscribeRemainDay: FetchSubscribeRemainDayLocal,
    private val postSubscribeRemainDay: PostSubscribeRemainDayLocal,
    private val fetchActiveSessionLocal: FetchActiveSessionLocal,
    private val fetchLandingUrl: FetchLandingUrl,
) : ViewModel() {
    /**
     * A null token from fetchUserToken is stored here as an empty string, so observers never see
     * null.
     */
    private val _userTokenState = MutableStateFlow("")
    val userTokenState: StateFlow<String> = _userTokenState.asStateFlow()

    private val _isUserAuthorized = MutableStateFlow(false)
    val isUserAuthorized: StateFlow<Boolean> = _isUserAuthorized.asStateFlow()

    private val _isUserPremium = MutableStateFlow(false)
    val isUserPremium: StateFlow<Boolean> = _isUserPremium.asStateFlow()

    /**
     * Starts at 0 and changes only when local storage is read or a premium user's remote info
     * arrives.
     */
    private val _subscribeRemainDay = MutableStateFlow(0)
    val subscribeRemainDay: StateFlow<Int> = _subscribeRemainDay.asStateFlow()

    private val _activeSessionsViewState = MutableStateFlow<List<ActiveSessionItemView>>(emptyList())
    val activeSessionsViewState: StateFlow<List<ActiveSessionItemView>> = _activeSessionsViewState.asStateFlow()

    /**
     * The five loads are launched separately and do not wait on each other, so the flows may fill
     * in any order.
     */
    init {
        getUserToken()
        isUserAuthorizedLocal()
        isUserPremiumLocal()
        getSubscribeRemainDay()
        getActiveSessionLocal()
    }

    private fun getUserToken() {
        viewModelScope.launch {
            val token = fetchUserToken.invoke()
            _userTokenState.value = token ?: ""
        }
    }

    fun checkUserAuthorized() {
        viewModelScope.launch {
            // Once the flag is true, whether loaded from local storage or set by an earlier call,
            // the remote request is skipped entirely.
            if (_isUserAuthorized.value) return@launch
            fetchUserInfoRemote.invoke().collect {
                // Only successful responses update the stored user state
                if (it is NetworkResult.Success) {
                    // A success with no data leaves both storage and state untouched.
                    val response = it.data ?: return@collect
                    // A missing detail or a null flag counts as false, so a user is authorized or
                    // premium only when the server says true.
                    val isUserAuthorized = response.detail?.isLogin == true
                    val isUserPremium = response.detail?.isPremium == true
                    setUserAuthorizedLocal(isUserAuthorized)
                    _isUserAuthorized.value = isUserAuthorized
                    setUserPremiumLocal(isUserPremium)
                    _isUserPremium.value = isUserPremium
                    // Remaining days are written only for premium users, so a user who is no
                    // longer premium keeps the previous stored value.
                    if (isUserPremium) {
                        // A premium user with no subscription info gets 0. For example, a null
                        // remainedDays stores and shows 0.
                        val remainDays = response.detail?.subscribeInfo?.remainedDays ?: 0
                        setSubscribeRemainDayLocal(remainDays)
                        _subscribeRemainDay.value = remainDays
                    }
                }
            }
        }
    }

    private fun getActiveSessionLocal() {
        viewModelScope.launch {
            // The user's token is read before the sessions, so this device's row is marked.
            val userToken = fetchUserToken.invoke() ?: ""
            // Each emission from local storage replaces the whole list, so the view always shows
            // the latest stored sessions.
            fetchActiveSessionLocal().collect {
                _activeSessionsViewState.value = it.map { entity ->
                    entity.convertToItemView(userToken)
                }
            }
        }
    }

    private suspend fun setUserAuthorizedLocal(isAuthorized: Boolean) {
        postUserAuthorizedLocal.invoke(isAuthorized)
    }

    private fun isUserAuthorizedLocal() {
        viewModelScope.launch {
            _isUserAuthorized.value = fetchIsUserAuthorizedLocal.invoke()
        }
    }

    private suspend fun setUserPremiumLocal(isPremium: Boolean) {
        postUserPremium.invoke(isPremium)
    }

    private fun isUserPremiumLocal() {
        viewModelScope.launch {
            _isUserPremium.value = fetchUserPremiumLocal.invoke()
        }
    }

    private suspend fun setSubscribeRemainDayLocal(day: Int) {
        postSubscribeRemainDay.invoke(day)
    }

    private fun getSubscribeRemainDay() {
        viewModelScope.launch {
            _subscribeRemainDay.value = fetchSubscribeRemainDay.invoke()
        }
    }

    /**
     * runBlocking holds the calling thread until fetchLandingUrl returns, which lets a caller use
     * the URL as a plain String.
     */
    fun getLandingUrl(): String = runBlocking {
        fetchLandingUrl.invoke()
    }
}
