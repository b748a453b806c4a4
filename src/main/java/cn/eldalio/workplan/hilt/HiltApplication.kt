/*
 * Application class that also serves as WorkManager's configuration provider, so WorkManager
 * initializes on first use.
 */
package cn.eldalio.workplan.hilt

import androidx.work.Configuration

/**
 * The application; Hilt_HiltApplication builds the Dagger component (HiltApplication_HiltComponents).
 * WorkManager, which Glance runs its widget updates on, starts on demand from this configuration.
 */
class HiltApplication : Hilt_HiltApplication(), Configuration.Provider {
    /**
     * Builds a plain default Configuration on every read.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
