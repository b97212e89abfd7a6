package interactors

import presenters.CryptoSellPresenter
import repositories.CryptoSellRepository

/** The sell flow's request side (kind 1: the sell screen), kept by its state manager. */
class CryptoSellInteractor(val kind: Int) {
    lateinit var presenter: CryptoSellPresenter
    lateinit var repository: CryptoSellRepository
}
