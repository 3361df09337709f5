/*
 * Lets a ViewModelProvider build FichajeViewModel with a FichajeRepository passed in, since it has
 * no no-argument constructor.
 */
package com.ixbera.dorfichaxe.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixbera.dorfichaxe.data.repository.FichajeRepository

class FichajeViewModelFactory(
    private val repository: FichajeRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class fails with IllegalArgumentException. The cast holds because T
        // is assignable from FichajeViewModel here.
        if (modelClass.isAssignableFrom(FichajeViewModel::class.java)) {
            return FichajeViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
