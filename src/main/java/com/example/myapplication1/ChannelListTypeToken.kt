/*
 * Gives Gson the full MutableList<Channel> type, which erasure would otherwise hide.
 */
package com.example.myapplication1

import com.google.gson.reflect.TypeToken

class ChannelListTypeToken : TypeToken<MutableList<Channel>>()
