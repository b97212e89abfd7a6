/*
 * Forwards each PreviewPresenter callback to a SellStateActions held only weakly, so callbacks are
 * dropped once it is collected. controller must be assigned before any call arrives.
 */
package controller.weakref

import com.banking.nydig.network.models.response.UserTradeConfigsModel
import java.lang.ref.WeakReference
import trade.SellStateActions

class WeakControllerForwarder : PreviewPresenter {
    lateinit var controller: WeakReference<SellStateActions>

    override fun onStateA() { controller.get()?.onStateA() }
    override fun onStateB() { controller.get()?.onStateB() }
    override fun onStateC() { controller.get()?.onStateC() }
    override fun onStateD() { controller.get()?.onStateD() }
    override fun onConfigsUpdated(model: UserTradeConfigsModel) {
        controller.get()?.onConfigsUpdated(model)
    }
}
