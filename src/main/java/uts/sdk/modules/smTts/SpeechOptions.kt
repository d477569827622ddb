/*
 * Parameters for one speak call; content is required, and a missing rate, pitch or language falls
 * back to a default, while a missing volume reuses the stored one.
 */
package uts.sdk.modules.smTts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SpeechOptions (

    @JsonNotNull
    var content: String,

    var rate: Number?  = null,
		
		var pitchMultiplier: Number? = null,

		var volume: Number? = null,

		var language: String? = null
    
) : UTSObject()
