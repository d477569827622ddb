/*
 * JSON-object form of the init callbacks, which initSpeechByJs wraps in lambdas to build an
 * InitOptions.
 */
package uts.sdk.modules.smTts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class InitOptionsJSONObject : UTSJSONObject() {

    var initSuccess: UTSCallback? = null
    var onStart: UTSCallback? = null
    var onDone: UTSCallback? = null
    var onError: UTSCallback? = null
    var onStop: UTSCallback? = null
    
}
