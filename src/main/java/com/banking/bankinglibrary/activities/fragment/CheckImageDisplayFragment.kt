package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.SessionFragment

/** The check image screen hosted by CheckImageDisplayActivity. */
class CheckImageDisplayFragment : SessionFragment()
