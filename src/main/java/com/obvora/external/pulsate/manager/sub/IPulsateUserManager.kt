package com.obvora.external.pulsate.manager.sub

import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateValueListener
import java.util.Date

/**
 * User profile, attribute, counter and analytics-event operations for the current alias.
 */
interface IPulsateUserManager {
    /**
     * Represents method for creating the string attribute.
     */
    fun createAttribute(attributeName: String, attributeValue: String)

    /**
     * Represents method for creating the integer attribute.
     */
    fun createAttribute(attributeName: String, attributeValue: Int)

    /**
     * Represents method for creating the float attribute.
     */
    fun createAttribute(attributeName: String, attributeValue: Float)

    /**
     * Represents method for creating date attribute.
     */
    fun createAttribute(attributeName: String, attributeValue: Date)

    /**
     * Represents method for creating the boolean attribute.
     */
    fun createAttribute(attributeName: String, attributeValue: Boolean)

    /**
     * Represents method for updating the e-mail for current user alias
     */
    fun updateEmail(email: String)

    /**
     * Represents method for updating the age
     */
    fun updateAge(age: String)

    /**
     * Represents method for updating the gender
     */
    fun updateGender(gender: PulsateGender)

    /**
     * Represents method for updating the first name
     */
    fun updateFirstName(firstName: String)

    /**
     * Represents method for updating the last name
     */
    fun updateLastName(lastName: String)

    /**
     * Represents method for updating the phone number
     */
    fun updatePhoneNumber(phoneNumber: String)

    /**
     * Represents method for getting the privacy for the user alias
     */
    fun getPrivacy(pulsateValueListener: IPulsateValueListener<PulsatePrivacy?>?)

    /**
     * Represents method for updating the privacy for the user alias
     */
    fun setPrivacy(pulsatePrivacy: PulsatePrivacy)

    /**
     * Represents method for incrementing the specific counter
     */
    fun incrementCounter(counter: String, value: Int)

    /**
     * Represents method for decrementing the specific counter
     */
    fun decrementCounter(counter: String, value: Int)

    /**
     * Represents method for creating the analytics event
     */
    fun createEvent(name: String)

    /**
     * Represents method for creating the analytics revenue event
     */
    fun createRevenueEvent(pulsateRevenueEvent: PulsateRevenueEvent)

    /**
     * Represents method for creating the analytics list of events
     */
    fun createEvents(eventList: List<String>)

    /**
     * Represents method for creating the analytics list of revenue events
     */
    fun createRevenueEvents(revenueEventList: List<PulsateRevenueEvent>)

    /**
     * Represents method that is responsible for triggering all local attributes to be sent to server
     */
    fun forceAttributeSync()
}
