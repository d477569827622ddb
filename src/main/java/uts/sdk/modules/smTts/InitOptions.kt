/*
 * Typed callbacks for initSpeech; each is optional and the engine listeners call it only when it
 * is set.
 */
package uts.sdk.modules.smTts

import io.dcloud.uts.UTSObject

open class InitOptions (

    var initSuccess: (() -> Unit)? = null,
    var onStart: (() -> Unit)? = null,
    var onDone: (() -> Unit)? = null,
    var onError: (() -> Unit)? = null,
    var onStop: (() -> Unit)? = null
    
) : UTSObject()
