/*
 * Plain holder for a token response. Property names follow the snake_case of the token JSON, and
 * every field starts empty or zero.
 */
package com.dradanor.orunningplus.function.strava

class StravaTokenRespone {
    var token_type: String = ""
    var access_token: String = ""
    var refresh_token: String = ""
    var expires_at: Int = 0
    var state: String = ""

    override fun toString(): String {
        return "StravaTokenRespone(token_type='$token_type', access_token='$access_token', refresh_token='$refresh_token', expires_at=$expires_at, state='$state')"
    }


}
