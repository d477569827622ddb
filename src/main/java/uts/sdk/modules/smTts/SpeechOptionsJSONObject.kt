/*
 * JSON-object form of the speak parameters, which speakByJs copies field by field into a
 * SpeechOptions.
 */
package uts.sdk.modules.smTts

import io.dcloud.uts.UTSJSONObject

open class SpeechOptionsJSONObject : UTSJSONObject() {

    lateinit var content: String

    var rate: Number? = null
		
		var pitchMultiplier: Number? = null

		var volume: Number? = null

		var language: String? = null
    
}
