package com.zennenor.radiolibiya.data.model

/**
 * The click counter's reply; the app reads none of it.
 */
class ClickResultJsonObject
