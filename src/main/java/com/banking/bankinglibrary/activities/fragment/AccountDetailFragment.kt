package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.banking.bankinglibrary.activities.ActionClickListener
import com.banking.bankinglibrary.activities.NestedSessionFragment
import com.banking.bankinglibrary.activities.ViewClickListener
import com.banking.bankinglibrary.arch.ApiResult
import com.banking.bankinglibrary.business.MobileCashRequestCodeViewModel
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import databinding.MobileCashAccountDetailBinding

/**
 * A Mobile Cash account: requesting an access code starts an order, whose code shows, and the time
 * left until the code expires counts down on screen (ChangeDispatchObserver case 0). The refresh button comes
 * back once the code has expired.
 */
class AccountDetailFragment : NestedSessionFragment() {
    var binding: MobileCashAccountDetailBinding? = null
    lateinit var viewModel: MobileCashRequestCodeViewModel
    lateinit var account: MobileCashAccount

    object AccountDetailFactory {
        @JvmStatic
        fun newInstance(account: MobileCashAccount): AccountDetailFragment =
            AccountDetailFragment().apply { this.account = account }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MobileCashAccountDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.requestCodeButton.setOnClickListener(ActionClickListener(this, 3))
        binding.actionButton.setOnClickListener(ViewClickListener(this, 4))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MobileCashRequestCodeViewModel::class.java)
        viewModel.expirationTime.observe(viewLifecycleOwner, ChangeDispatchObserver(this, 0))
        // The code of each order answered is shown above its countdown.
        viewModel.orderResult.observe(viewLifecycleOwner) { result ->
            (result as? ApiResult.Success)?.let { binding?.accessCodeLabel?.text = it.data.accessCode }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
