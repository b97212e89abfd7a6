// Stand-in for the MeltaTec client SDK's start options.
package com.meltatec.client.android.sdk.contract

class ExtendedOptions
