/*
 * Connects the card hub presenter to the LandaRoConfigurator card screens. start() registers a
 * listener, fetches a session through a banking API command, and then, on the main thread, either
 * launches the configurator with the response or reports the error to the presenter. The inner
 * listener sends card selection, cancellation and errors back to the presenter, and opens
 * LandaRoDetailController for a selected card. presenter must be assigned before start(), because
 * start() and every listener callback use it.
 */
package app.landaro

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.banking.core.commands.BankingApiCommand
import com.banking.core.commands.BaseCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.OndotSessionsResponse
import com.banking.landaro.LandaRoConfigurator
import com.banking.landaro.controllers.LandaRoDetailController
import presentation.CardHubViewPresenter

class LandaRoFlow(val context: Context) : LandaRoInteractor {
    /**
     * A single listener instance is reused, so each call to start() registers the same object.
     */
    private val listener = LandaRoListenerImpl()
    lateinit var presenter: CardHubViewPresenter

    inner class LandaRoListenerImpl : LandaRoConfigurator.LandaRoListener {
        override fun onCardSelected(params: Parcelable) {
            presenter.onCardOpened()
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
            // which Android otherwise rejects.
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

    /** The card app is launched with the card-controls session the bank gives the signed-in user (getOndotSessions). */
    override fun start() {
        presenter.onFlowStarted()
        // The listener is registered before the request, so callbacks from any configurator screen
        // launched later reach this flow.
        LandaRoConfigurator.landaRoListener = listener
        // Both request outcomes go through this main-looper handler before they launch screens or
        // update the presenter.
        val main = Handler(Looper.getMainLooper())
        object : BankingApiCommand<OndotSessionsResponse>(object : BaseCommand.CommandListener {}, context) {
            override fun onExecute() {
                api.getOndotSessions().enqueue(this)
            }

            override fun onSuccess(data: OndotSessionsResponse?) {
                main.post { LandaRoConfigurator.launch(context, data) }
            }

            override fun onFailure(errorResponse: ErrorResponse) {
                main.post { presenter.onError(errorResponse.message) }
            }
        }.execute()
    }
}
