/*
 * Hilt module that supplies app-wide singletons: the preferences DataStore, the
 * ApplicationDataStore wrapped around it, the Room database and two context-based helpers, along
 * with a Ktor client. The client depends on ApplicationDataStore, whose stored user token is read
 * while the client is being built and attached as a default header. Only the client provider has
 * no @Singleton, so every injection builds a new client and reads the token again. This means a
 * token saved after login reaches new clients only.
 */
package com.bramerix.gemovies.core.di

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.SerializationFeature
import com.bramerix.gemovies.core.db.GemDB
import com.bramerix.gemovies.core.utils.BaseHttpRouts
import com.bramerix.gemovies.core.utils.SettingSharedPrefUtil
import com.bramerix.gemovies.data.application.ApplicationDataStore
import com.bramerix.gemovies.data.main.MainModule
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.jackson.jackson
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

@Module(includes = [MainModule::class])
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Milliseconds, as the Android engine's connectTimeout expects, so 20_000 is a 20-second
     * connect limit.
     */
    private const val HTTP_CONNECTION_TIME_OUT = 20_000
    private const val USER_PREFERENCES = "user_preferences"


    @Provides
    fun provideKtorHttpClient(
        applicationDataStore: ApplicationDataStore
    ): HttpClient {
        return HttpClient(Android) {
            engine {
                connectTimeout = HTTP_CONNECTION_TIME_OUT
            }
            install(ContentNegotiation) {
                jackson {
                    // With this on, a JSON float sent for an Int field is truncated rather than
                    // rejected, so 4.9 arrives as 4.
                    configure(DeserializationFeature.ACCEPT_FLOAT_AS_INT, true)
                    // A JSON null for a primitive field becomes its default value (0, false)
                    // instead of failing the whole response.
                    configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false)
                    configure(DeserializationFeature.FAIL_ON_NUMBERS_FOR_ENUMS, false)
                    configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, false)
                    // Extra fields in server responses are ignored, so the API can add properties
                    // without breaking parsing.
                    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    //Allow serializing objects without properties
                    configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                }
            }
            // Logs only the numeric status, for example 200, for every response this client
            // receives.
            install(ResponseObserver) {
                onResponse { response ->
                    Log.i("HttpStatus:", response.status.value.toString())
                }
            }
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        Log.i("HttpRequest", "Message -> $message")
                    }
                }
                level = LogLevel.ALL
                // Logging level ALL would otherwise print the token header in full; this masks its
                // value in the log output.
                sanitizeHeader { header -> header == "UUID-MOBILE" }
            }
            // The blocking read runs on whichever thread asks for the client, and it stalls that
            // thread until DataStore returns.
            val userToken = runBlocking {
                applicationDataStore.getUserToken()
            }
            install(DefaultRequest) {
                userToken?.let { token ->
                    // Requests marked with "No-Authentication" are sent without the user token
                    if (!headers.contains("No-Authentication")) {
                        header("UUID-MOBILE", token)
                    }
                }

                // Applied to every request from this client, whether or not a token was found.
                header(HttpHeaders.ContentType, ContentType.Application.Json)
            }

        }

    }

    @Singleton
    @Provides
    fun provideDataStoreManager(dataStore: DataStore<Preferences>): ApplicationDataStore {
        return ApplicationDataStore(dataStore)
    }

    @Singleton
    @Provides
    fun provideDataStorePreferences(
        @ApplicationContext appContext: Context
    ): DataStore<Preferences> {
        // On first access, values from the old shared preferences file with the same name are
        // copied in. A corrupted file is replaced with empty preferences, and the SupervisorJob
        // keeps one failed write from cancelling the whole scope.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() }
            ),
            migrations = listOf(SharedPreferencesMigration(appContext, USER_PREFERENCES)),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile(name = USER_PREFERENCES) }
        )
    }

    @Singleton
    @Provides
    fun provideDataBase(@ApplicationContext context: Context): GemDB {
        // Destructive fallback means that raising the schema version without a migration wipes and
        // recreates every table, which loses search history and the active session.
        return Room.databaseBuilder(
            context,
            GemDB::class.java,
            GemDB.DATABASE_NAME,
        ).fallbackToDestructiveMigration().build()
    }

    @Provides
    @Singleton
    fun provideSettingSharedPrefUtil(
        @ApplicationContext context: Context
    ): SettingSharedPrefUtil {
        return SettingSharedPrefUtil(context)
    }


    @Provides
    @Singleton
    fun provideBaseHttpRouts(
        @ApplicationContext context: Context
    ): BaseHttpRouts {
        return BaseHttpRouts(context)
    }


}
