package com.elrino.firstopen.vsltemplate4.language.language1

import base.BaseActivity

/**
 * The first language screen (LFO1) the splash opens in the language flow. Its body is the
 * template's LfoOneActivity, which joins here when the language screens come into the build; the
 * first-open configuration has no language flow, so the splash does not open it.
 */
class VslTemplate4Language14Activity : BaseActivity()
