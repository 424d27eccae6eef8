/*
 * Holds one onboarding page: an image resource id, a title and a description.
 */
package com.zennenor.radiolibiya.data

data class OnboardingItem(
    val onboardingImage: Int,
    val title : String,
    val description: String,
)
