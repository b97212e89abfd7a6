// Stand-in for the MeltaTec client SDK's state enum.
package com.meltatec.client.android.sdk.contract

enum class State { STOPPED, STARTED, PAUSED }
