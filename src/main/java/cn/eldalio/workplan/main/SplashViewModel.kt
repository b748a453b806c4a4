/*
 * Holds an isLoading flag in Compose state, so composables reading it recompose on change; init
 * sets it false from a viewModelScope coroutine.
 */
package cn.eldalio.workplan.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {
    var isLoading by mutableStateOf(false)

    init {
        viewModelScope.launch {
            isLoading = false
        }
    }
}
