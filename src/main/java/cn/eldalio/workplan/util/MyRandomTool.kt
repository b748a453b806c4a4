/*
 * random draws len symbols independently from a 32-character alphabet that lacks I, O, 0 and 1. In
 * randomNumber, max is exclusive.
 */
package cn.eldalio.workplan.util

import kotlin.random.Random

object MyRandomTool {
    private const val CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

    fun random(len: Int): String = (1..len).map { CHARS[Random.nextInt(CHARS.length)] }.joinToString("")

    fun randomNumber(min: Int, max: Int): Int = Random.nextInt(min, max)
}
