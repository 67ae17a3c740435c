/*
 * A ViewModel with no state or methods of its own.
 */
package com.dortatra.app.fragments;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
