package com.galnemex.ui

/** The object the page reaches as `AndroidInterface`; the app exposes no methods to it yet. */
class WebAppInterface
