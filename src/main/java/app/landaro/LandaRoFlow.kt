package app.landaro

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.banking.landaro.LandaRoConfigurator
import com.banking.landaro.controllers.LandaRoDetailController
import presentation.CardHubViewPresenter

class LandaRoFlow(val context: Context) : LandaRoInteractor {
    private val listener = LandaRoListenerImpl()
    lateinit var presenter: CardHubViewPresenter

    inner class LandaRoListenerImpl : LandaRoConfigurator.LandaRoListener {
        override fun onCardSelected(params: Parcelable) {
            presenter.onCardOpened()
            val intent = Intent(context, LandaRoDetailController::class.java).apply {
                putExtra("sdk_screen_param", params)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        override fun onCancelled() {
            presenter.onCancelled()
        }

        override fun onError(data: String?) {
            presenter.onError(data)
        }
    }

    override fun start() {
        presenter.onFlowStarted()
        LandaRoConfigurator.landaRoListener = listener
        LandaRoConfigurator.launch(context)
    }
}
