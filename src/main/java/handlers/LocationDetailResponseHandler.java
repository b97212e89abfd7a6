package handlers;

import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.google.gson.Gson;

import java.util.Arrays;

import session.SessionManager;

/**
 * Stores the branches and ATMs found near the search point in the session, as a list of Location.
 */
public class LocationDetailResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        Location[] locations = new Gson().fromJson(response, Location[].class);
        SessionManager.getInstance().putDataContainer(Location.class.getName(), Arrays.asList(locations));
    }
}
