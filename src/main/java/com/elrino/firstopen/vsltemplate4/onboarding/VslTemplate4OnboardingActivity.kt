package com.elrino.firstopen.vsltemplate4.onboarding

import base.BaseActivity

/**
 * The onboarding host the splash opens in the onboarding flow. Its pages (the
 * VslTemplate4Onboarding fragments) join here when the onboarding screens come into the build; the
 * first-open configuration has no onboarding flow, so the splash does not open it.
 */
class VslTemplate4OnboardingActivity : BaseActivity()
