/*
 * An empty no-argument lambda, so invoking it changes no state.
 */
package com.velrovan.czechbible.view

internal val SelectedViewAlertDismiss = {  }
