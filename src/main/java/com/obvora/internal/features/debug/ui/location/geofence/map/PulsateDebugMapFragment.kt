/*
 * Hosts a Google map in a child SupportMapFragment and draws circular geofences, polygonal
 * geofences and recent location history on it as clickable shapes, with a slide-up list and detail
 * cards for a chosen item. onResume adds the map fragment if it is absent, asks for the map and
 * subscribes to the list adapters' click subjects and the activity-scoped view model's FAB
 * subject. onMapReady wires the map's click listeners and location source, then observes the
 * fragment-scoped view model. Each fence update clears the whole map, so history circles drawn
 * earlier are removed too. mIsListVisible and the list panel's translationY must stay in step; the
 * show methods and toggleGeofenceList both change them.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityCardBinding
import com.obvora.databinding.DebugGeofenceActivityCardPolygonBinding
import com.obvora.databinding.DebugGeofenceActivityFragmentBinding
import com.obvora.databinding.DebugGeofenceActivityListBinding
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.data.model.location.PulsateGeofence
import com.obvora.internal.data.model.location.PulsatePolygonalGeofence
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO
import com.obvora.internal.features.debug.PulsateDebugUtils
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceViewModel
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Random

/**
 * Implements OnMapReadyCallback so that getMapAsync in onResume delivers the map to onMapReady.
 */
class PulsateDebugMapFragment : Fragment(), OnMapReadyCallback {
    companion object {
        fun newInstance(): PulsateDebugMapFragment {
            return PulsateDebugMapFragment()
        }
    }

    /**
     * Scoped to the hosting activity, so it is shared with whatever else that activity shows; it
     * supplies FAB clicks and is told the map is visible.
     */
    private val mViewModel: PulsateDebugGeofenceViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it supplies fences, the last known location and the location
     * history.
     */
    private val mMapViewModel: PulsateDebugMapViewModel by viewModels()
    /**
     * Set in onCreateView and nulled in onDestroyView; the three lateinit bindings below are taken
     * from it.
     */
    private var mBinding: DebugGeofenceActivityFragmentBinding? = null
    private lateinit var mListBinding: DebugGeofenceActivityListBinding
    private lateinit var mGeofenceBinding: DebugGeofenceActivityCardBinding
    private lateinit var mPolygonBinding: DebugGeofenceActivityCardPolygonBinding
    /**
     * Holds the subscriptions made in onResume; onPause clears it so the next resume can add fresh
     * ones.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private var mGoogleMap: GoogleMap? = null
    /**
     * Non-null only while the map has activated the custom LocationSource.
     */
    private var mMapLocationListener: OnLocationChangedListener? = null
    /**
     * Replaced with new instances in onCreateView and nulled in onDestroyView, so they belong to
     * the current view.
     */
    private var mAdapter: PulsateDebugMapListAdapter? = PulsateDebugMapListAdapter()
    private var mLocationAdapter: PulsateDebugMapLocationListAdapter? = PulsateDebugMapLocationListAdapter()
    /**
     * True while the list panel is slid up to translationY 0.
     */
    private var mIsListVisible = false
    private var mFragment: SupportMapFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The sub-bindings must be assigned before setupUI and the other setup calls, which read
        // those lateinit fields.
        mBinding = DebugGeofenceActivityFragmentBinding.inflate(inflater, container, false)
        mListBinding = mBinding!!.debugGeofenceActivityList
        mGeofenceBinding = mBinding!!.debugGeofenceActivityCard
        mPolygonBinding = mBinding!!.debugGeofenceActivityCardPolygon
        mAdapter = PulsateDebugMapListAdapter()
        mLocationAdapter = PulsateDebugMapLocationListAdapter()

        // setupRecyclerView attaches mAdapter, then setupBottomNavigationView selects bn_all,
        // which attaches it again and sets filter 0.
        setupUI()
        setupRecyclerView()
        setupBottomNavigationView()

        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map, adapters and binding are tied to the view, so they are dropped with it; a later
        // view gets new ones.
        mGoogleMap = null
        mAdapter = null
        mLocationAdapter = null
        mBinding = null
    }

    override fun onMapReady(googleMap: GoogleMap) {
        setupGoogleMap(googleMap)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed. Each fence
        // list updates the list and redraws every shape.
        mMapViewModel.pulsateFencesLiveData.observe(viewLifecycleOwner) { fences ->
            mAdapter!!.setPulsateFences(fences)
            drawGeofencesAndPolygons(fences)
        }

        // Positions reach the map's own-location dot only after the map has activated the location
        // source.
        mMapViewModel.lastKnownLocationUpdates.observe(viewLifecycleOwner) { location ->
            mMapLocationListener?.onLocationChanged(location)
        }

        // The adapter gets the whole history but only the first 20 entries are drawn; 50 entries
        // give 20 circles. These circles are added without clearing the map.
        mMapViewModel.getLocationHistory().observe(viewLifecycleOwner) { locations ->
            mLocationAdapter!!.setPulsateLocationHistory(locations)
            drawLocationHistory(locations.take(20))
        }
    }

    private fun setupGoogleMap(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // Polygon tags are set in drawPolygons, so the click can recover the fence.
        mGoogleMap!!.setOnPolygonClickListener {
            showPolygonData(it)
        }
        // Tags decide the card: a PulsateGeofence tag shows the fence card, and any other tag is
        // treated as a location history entry.
        mGoogleMap!!.setOnCircleClickListener { circle ->
            if (circle.tag is PulsateGeofence) {
                showCircleData(circle.tag as PulsateGeofence)
            } else {
                showLocationData(circle.tag as PulsateLocationHistoryDBO)
            }
        }
        // The custom source and the my-location layer are set up only if fine location is already
        // granted; no permission is requested here.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap!!.setLocationSource(object :
                LocationSource {
                // The map calls activate once the my-location layer is on, handing over the
                // listener that lastKnownLocationUpdates feeds.
                override fun activate(listener: OnLocationChangedListener) {
                    this@PulsateDebugMapFragment.mMapLocationListener = listener
                }

                override fun deactivate() {
                    this@PulsateDebugMapFragment.mMapLocationListener = null
                }

            })
            mGoogleMap!!.isMyLocationEnabled = true
        }
    }

    private fun setupBottomNavigationView() {
        // The all and geofence tabs share mAdapter and pass 0 and 1 to setListFilter; the history
        // tab swaps in the location adapter without touching the filter. Returning true marks the
        // tapped item selected.
        mListBinding.adglBottomNavigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.bn_all -> {
                    mListBinding.adglRecyclerView.adapter = mAdapter
                    mMapViewModel.setListFilter(0)
                }

                R.id.bn_geofence -> {
                    mListBinding.adglRecyclerView.adapter = mAdapter
                    mMapViewModel.setListFilter(1)
                }

                R.id.bn_history -> {
                    mListBinding.adglRecyclerView.adapter = mLocationAdapter
                }
            }
            true
        }
        // Setting selectedItemId runs the listener, so the start state matches tapping the all
        // tab.
        mListBinding.adglBottomNavigation.selectedItemId = R.id.bn_all
        removeTextLabel(mListBinding.adglBottomNavigation)
    }

    /**
     * Gives each of the three menu item views 25 px of bottom padding. Because forEach is inline,
     * the return on a missing view leaves the whole method, skipping the remaining ids.
     */
    private fun removeTextLabel(bottomNavigationMenuView: BottomNavigationView) {
        val arrResources = arrayListOf(R.id.bn_all,
            R.id.bn_geofence,
            R.id.bn_history)
        arrResources.forEach {
            val bottomNavigationItemView: View =
                bottomNavigationMenuView.findViewById(it) ?: return
            if (bottomNavigationItemView is MenuView.ItemView) {
                // bottom padding of the menu item
                val padding = 25

                // setPadding sets all four sides, so left, top and right padding become 0.
                bottomNavigationItemView.setPadding(0, 0, 0, padding)
            }
        }
    }

    private fun setupRecyclerView() {
        mListBinding.adglRecyclerView.layoutManager = LinearLayoutManager(this.activity)
        mListBinding.adglRecyclerView.adapter = mAdapter
    }

    private fun setupUI() {
        // INVISIBLE keeps each card's layout space while hidden.
        mGeofenceBinding.geofenceCardClose.setOnClickListener {
            mGeofenceBinding.geofenceCardView.visibility = View.INVISIBLE
        }
        mPolygonBinding.polygonCardClose.setOnClickListener {
            mPolygonBinding.polygonCardView.visibility = View.INVISIBLE
        }

        // The panel stays hidden until after layout, when post runs and its height is known; it is
        // then pushed down by its own height, e.g. 600 px tall gives translationY 600, and shown
        // off-screen.
        mListBinding.adglConstraint.visibility = View.INVISIBLE
        mListBinding.adglConstraint.post(Runnable {
            mListBinding.adglConstraint.translationY = mListBinding.adglConstraint.height.toFloat()
            mListBinding.adglConstraint.visibility = View.VISIBLE
        })
    }

    private fun showCircleData(geofence: PulsateGeofence) {
        // An open list slides down over 500 ms so it does not cover the card.
        if(mIsListVisible) {
            mIsListVisible = false
            mListBinding.adglConstraint.animate().translationY(mListBinding.adglConstraint.height.toFloat()).setDuration(500).start()
        }
        mGeofenceBinding.geofenceCardName.text = String.format("Name: %s", geofence.name)
        mGeofenceBinding.geofenceCardGuid.text = String.format("Guid: %s", geofence.guid)
        mGeofenceBinding.geofenceCardLat.text = String.format("Lat: %s", geofence.lat)
        mGeofenceBinding.geofenceCardLng.text = String.format("Lng: %s", geofence.lng)
        mGeofenceBinding.geofenceCardRadius.text =
            String.format("Radius: %s", geofence.radius)
        mGeofenceBinding.geofenceCardDistance.text =
            String.format("Distance: %s", geofence.distance)

        // Only one card shows at a time; the polygon card is hidden.
        mGeofenceBinding.geofenceCardView.visibility = View.VISIBLE
        mPolygonBinding.polygonCardView.visibility = View.INVISIBLE

        // Listeners are rebound on every call so the zoom, copy and trigger actions use this
        // geofence.
        mGeofenceBinding.geofenceCardView.setOnClickListener {
            val loc = LatLng(geofence.lat, geofence.lng)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15f))
        }
        mGeofenceBinding.geofenceCardCopyBtn.setOnClickListener {
            onCopyFenceClick(geofence)
        }
        mGeofenceBinding.geofenceCardTriggerBtn.setOnClickListener {
            onTriggerFenceClick(geofence)
        }
    }

    /**
     * Reuses the geofence card: the radius row shows accuracy and the distance row is blanked. A
     * null location prints null in each field and the card click does nothing.
     */
    private fun showLocationData(location: PulsateLocationHistoryDBO?) {
        if(mIsListVisible) {
            mIsListVisible = false
            mListBinding.adglConstraint.animate().translationY(mListBinding.adglConstraint.height.toFloat()).setDuration(500).start()
        }
        mGeofenceBinding.geofenceCardName.text = String.format("Location Time: %s", PulsateDebugUtils.getReadableTime(location?.timeMillis))
        mGeofenceBinding.geofenceCardGuid.text = String.format("UUID: %s", location?.uid)
        mGeofenceBinding.geofenceCardLat.text = String.format("Lat: %s", location?.latitude)
        mGeofenceBinding.geofenceCardLng.text = String.format("Lng: %s", location?.longitude)
        mGeofenceBinding.geofenceCardRadius.text = String.format("Accuracy: %s", location?.accuracy)
        mGeofenceBinding.geofenceCardDistance.text =
            String.format("")
        // Cleared so copy and trigger buttons do nothing for a history entry instead of acting on
        // a previously shown fence.
        mGeofenceBinding.geofenceCardCopyBtn.setOnClickListener(null)
        mGeofenceBinding.geofenceCardTriggerBtn.setOnClickListener(null)

        mGeofenceBinding.geofenceCardView.visibility = View.VISIBLE
        mPolygonBinding.polygonCardView.visibility = View.INVISIBLE

        mGeofenceBinding.geofenceCardView.setOnClickListener {
            if (location != null) {
                val loc = LatLng(location.latitude, location.longitude)
                mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15f))
            }
        }
    }

    /**
     * Unlike the other show methods, this neither slides the list down nor hides the geofence
     * card.
     */
    private fun showPolygonData(polygon: Polygon) {
        val geofence = polygon.tag as PulsatePolygonalGeofence
        mPolygonBinding.polygonCardName.text = String.format("Name: %s", geofence.name)
        mPolygonBinding.polygonCardGuid.text = String.format("Guid: %s", geofence.guid)
        mPolygonBinding.polygonCardLocation.text = geofence.locationToString()
        mPolygonBinding.polygonCardPath.text = geofence.pathToString()

        mPolygonBinding.polygonCardView.visibility = View.VISIBLE
    }

    /**
     * Returns without drawing if the map is not ready.
     */
    private fun drawGeofencesAndPolygons(fences: List<PulsateFence>) {
        if (mGoogleMap == null) {
            return
        }

        val geofences: MutableList<PulsateGeofence> = mutableListOf()
        val polygons: MutableList<PulsatePolygonalGeofence> = mutableListOf()
        // Fences that are neither type are not drawn.
        for (fence in fences) {
            if (fence is PulsateGeofence) {
                geofences.add(fence)
            } else if (fence is PulsatePolygonalGeofence) {
                polygons.add(fence)
            }
        }

        // clear() removes every shape, history circles included, before the fences are redrawn.
        mGoogleMap!!.clear()
        drawGeofences(geofences)
        drawPolygons(polygons)

        // Whatever this call returns is not used here.
        mMapViewModel.getPulsateLocationHistory()
    }

    private fun drawGeofences(geofences: MutableList<PulsateGeofence>) {
        // largest radius first so smaller circles stay clickable on top
        geofences.sortWith { geofence1, geofence2 -> geofence2.radius.compareTo(geofence1.radius) }
        for (fence in geofences) {
            val lat = fence.lat
            val lng = fence.lng
            val radius = fence.radius

            // A new random fill with alpha 100 of 255 is picked for each circle, so colors change
            // on every redraw.
            val rand = Random()
            val circleOptions = CircleOptions()
                .center(LatLng(lat, lng))
                .radius(radius.toDouble())
                .fillColor(Color.argb(100, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256)))
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)

            val circle = mGoogleMap!!.addCircle(circleOptions)
            // The tag lets the circle click listener show this fence.
            circle.tag = fence
        }
    }

    /**
     * Each history point becomes a circle whose radius in meters is its accuracy. Accuracy up to
     * 100 gives opaque black, e.g. 30 gives a solid 30 m dot; above 100 gives alpha 50 black, e.g.
     * 250 gives a faint 250 m circle. Both are tagged for the click listener.
     */
    private fun drawLocationHistory(locations: List<PulsateLocationHistoryDBO>) {
        for (location in locations) {
            val lat = location.latitude
            val lng = location.longitude
            val radius = location.accuracy

            if(radius <= 100) {
                val circleOptions = CircleOptions()
                    .center(LatLng(lat, lng))
                    .radius(radius.toDouble())
                    .fillColor(Color.BLACK)
                    .strokeColor(Color.TRANSPARENT)
                    .clickable(true)

                val circle = mGoogleMap!!.addCircle(circleOptions)
                circle.tag = location

                continue
            }

            val color = Color.argb(50, 0, 0, 0)
            val circleOptions = CircleOptions()
                .center(LatLng(lat, lng))
                .radius(radius.toDouble())
                .fillColor(color)
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)
            val circle = mGoogleMap!!.addCircle(circleOptions)
            circle.tag = location
        }
    }

    /**
     * Each polygon gets its own random fill with alpha 100.
     */
    private fun drawPolygons(polygons: List<PulsatePolygonalGeofence>) {
        for (fence in polygons) {
            val rand = Random()
            val polygonOptions = PolygonOptions()
                .fillColor(Color.argb(100, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256)))
                .strokeColor(Color.TRANSPARENT)
                .clickable(true)

            // path points are stored as [lng, lat]
            for (geofencePoint in fence.path) {
                // Index 1 becomes latitude and index 0 longitude, so [13.4, 52.5] becomes
                // LatLng(52.5, 13.4).
                polygonOptions.add(LatLng(geofencePoint[1], geofencePoint[0]))
            }

            val polygon = mGoogleMap!!.addPolygon(polygonOptions)
            polygon.tag = fence
        }
    }

    /**
     * A null fence copies nothing; otherwise the geofence's toString text goes to the clipboard as
     * plain text and a toast confirms it.
     */
    private fun onCopyFenceClick(fence: PulsateFence?) {
        val geofence = fence as PulsateGeofence?
        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (geofence != null) {
            val clip =
                ClipData.newPlainText("PulsateGeofence Data", geofence.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Circular fences zoom to level 15 and open the fence card; polygonal ones only zoom to
     * getPolygonCenter and open no card. Other types are ignored.
     */
    private fun onShowFenceClick(fence: PulsateFence?) {
        if (fence is PulsateGeofence) {
            val loc = LatLng(fence.lat, fence.lng)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15f))

            showCircleData(fence)
        } else if (fence is PulsatePolygonalGeofence) {
            val loc = LatLng(fence.getPolygonCenter().latitude, fence.getPolygonCenter().longitude)
            mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15f))
        }
    }

    /**
     * A null entry is ignored; otherwise the map zooms to the point at level 15 and its card
     * opens.
     */
    private fun onShowLocationClick(locationDBO: PulsateLocationHistoryDBO?) {
        if(locationDBO == null) {
            return
        }
        val loc = LatLng(locationDBO.latitude, locationDBO.longitude)
        mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15f))

        showLocationData(locationDBO)
    }

    /**
     * The negative slot holds ENTER and the positive slot EXIT. Each builds a PulsateSendGeofence
     * with the current time, the fence's center and the FORCE method, then calls tryAgain; CANCEL
     * does nothing.
     */
    private fun onTriggerFenceClick(fence: PulsateFence) {
        val geofence = fence as PulsateGeofence
        val builder = AlertDialog.Builder(requireContext())
        // transition type: 1 = enter, 2 = exit
        builder.setTitle("Debug Geofence")
            .setMessage("What kind of Trigger Event do you want to send?")
            .setNegativeButton("ENTER") { _, _ ->
                val data = PulsateSendGeofence(requireContext(),
                    "", geofence.guid, geofence.name, 1,
                    System.currentTimeMillis(), geofence.lat, geofence.lng,
                    PulsateConstants.SendDataMethod.FORCE)
                data.tryAgain()
            }
            .setNeutralButton("CANCEL") { _, _ -> }
            .setPositiveButton("EXIT") { _, _ ->
                val data = PulsateSendGeofence(requireContext(),
                    "", geofence.guid, geofence.name, 2,
                    System.currentTimeMillis(), geofence.lat, geofence.lng,
                    PulsateConstants.SendDataMethod.FORCE)
                data.tryAgain()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * Ignored until the map is ready. Every toggle refreshes all data. Opening hides the polygon
     * card and slides the panel to 0; closing slides it down by its height.
     */
    private fun toggleGeofenceList() {
        if (mGoogleMap == null) {
            return
        }

        mMapViewModel.refreshAllData()

        if (!mIsListVisible) {
            mIsListVisible = true
            mPolygonBinding.polygonCardView.visibility = View.INVISIBLE

            mListBinding.adglConstraint.animate().translationY(0F).setDuration(500).start()
            return
        }

        mIsListVisible = false
        mListBinding.adglConstraint.animate().translationY(mListBinding.adglConstraint.height.toFloat()).setDuration(500).start()
    }

    /**
     * clear disposes the subscriptions but keeps the container usable. Without it, each resume
     * would add another set of subscriptions, and one click would run its handler several times.
     */
    override fun onPause() {
        super.onPause()
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // The map fragment is looked up by container id and added only if absent, so a restored
        // child is reused.
        val fragmentTag = R.id.map_container
        mFragment = childFragmentManager.findFragmentById(fragmentTag) as SupportMapFragment?
        if (mFragment == null) {
            mFragment = SupportMapFragment.newInstance()
            val fm: FragmentTransaction = childFragmentManager.beginTransaction()
            fm.add(fragmentTag, mFragment!!)
            fm.commit()
        }
        // The map callback is requested whenever no map is held yet.
        if (mGoogleMap == null) {
            mFragment!!.getMapAsync(this)
        }
        // Routes the adapters' click subjects and the shared FAB subject to this fragment's
        // handlers until onPause.
        var disposable: Disposable
        disposable = mAdapter!!.onCopyFenceClickSubject.subscribe {
            this.onCopyFenceClick(it)
        }
        mCompositeDisposable.add(disposable)

        disposable = mAdapter!!.onShowFenceClickSubject.subscribe {
            this.onShowFenceClick(it)
        }
        mCompositeDisposable.add(disposable)

        disposable = mLocationAdapter!!.onShowLocationClickSubject.subscribe {
            this.onShowLocationClick(it)
        }
        mCompositeDisposable.add(disposable)

        disposable = mAdapter!!.onTriggerFenceClickSubject.subscribe {
            this.onTriggerFenceClick(it)
        }
        mCompositeDisposable.add(disposable)

        disposable = mViewModel.onFabClickSubject.subscribe {
            toggleGeofenceList()
        }
        mCompositeDisposable.add(disposable)

        // Tells the shared view model that the map is now showing.
        mViewModel.setMapVisibility(true)
    }
}
