/*
 * Forwards lifecycle and data events to a controller that is held through a WeakReference. kind
 * chooses the type the referent is cast to: 0 is CryptoBuyControllerObserver, 1 is
 * CryptoTradeController, and any other value is StateManagerContract. controllerRef must be
 * assigned before any dispatch call, or an UninitializedPropertyAccessException is thrown. Once
 * the controller has been garbage-collected, get() returns null and every call quietly does
 * nothing.
 */
package trade.controller

import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse
import com.banking.nydig.flow.trade.models.UserTradeConfigsResponse

import contracts.StateManagerContract
import observers.CryptoBuyControllerObserver
import com.banking.nydig.flow.trade.controller.CryptoTradeController

import java.lang.ref.WeakReference

// kind selects which controller type controllerRef holds
class TradeDataSource(val kind: Int) {
        lateinit var controllerRef: WeakReference<Any>

        fun dispatchBack() {
            when (kind) {
                // The nullable cast passes a collected (null) referent through. A live referent of
                // a different type than kind implies throws ClassCastException.
                0 -> (controllerRef.get() as CryptoBuyControllerObserver?)?.onBack()
                1 -> (controllerRef.get() as CryptoTradeController?)?.onBack()
                else -> (controllerRef.get() as StateManagerContract?)?.onBack()
            }
        }

        fun dispatchReset() {
            when (kind) {
                0 -> (controllerRef.get() as CryptoBuyControllerObserver?)?.onReset()
                1 -> (controllerRef.get() as CryptoTradeController?)?.onBack()
                else -> (controllerRef.get() as StateManagerContract?)?.onReset()
            }
        }

        fun dispatchLoad() {
            when (kind) {
                0 -> (controllerRef.get() as CryptoBuyControllerObserver?)?.onLoad()
                1 -> (controllerRef.get() as CryptoTradeController?)?.onLoad()
                else -> (controllerRef.get() as StateManagerContract?)?.onLoad()
            }
        }

        /**
         * This cast ignores kind, so the held controller must be a CryptoTradeController. A live
         * controller of another type makes this throw.
         */
        fun onCryptoCurrencyLoaded(response: CryptoCurrencyUserResponse) {
            (controllerRef.get() as CryptoTradeController?)?.onCryptoCurrencyLoaded(response)
        }

        fun onTradeConfigsLoaded(response: UserTradeConfigsResponse) {
            (controllerRef.get() as CryptoTradeController?)?.onTradeConfigsLoaded(response)
        }
    }
