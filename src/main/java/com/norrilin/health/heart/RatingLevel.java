package com.norrilin.health.heart;

/**
 * Phase of the pulse curve: GREEN while the red average is at or above its rolling average, RED
 * while below it. Each change from GREEN to RED counts as one beat.
 */
enum RatingLevel {
	GREEN, RED
}
