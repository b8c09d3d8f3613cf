/*
 * Robolectric tests of picking a place on the map screen for a delivery address, reached from the
 * address form. A new address starts at the device's location and takes the place under the map
 * after the camera is moved. An edited address starts at its stored coordinates and takes a place
 * found by name. In both tests a tap on a listed place must finish the map screen and put that
 * place's name into the form's detail field.
 */
package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.adapter.AddressSelectAdapter;
import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.MainScreen;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Picking an address's place on the map, from the address screen, which takes the place picked. */
@RunWith(RobolectricTestRunner.class)
public class SelectGaoDeMapActivityTest {

    /**
     * Reads the nearby places straight from the list's adapter, cast to AddressSelectAdapter, so
     * that tests can wait on the loaded data rather than on drawn rows.
     */
    private static List<AddressEntity> nearby(SelectGaoDeMapActivity map) {
        RecyclerView list = map.findViewById(R.id.map_recyclerview);
        return ((AddressSelectAdapter) list.getAdapter()).getData();
    }

    @Test
    public void newAddressTakesThePlaceUnderTheMovedMap() {
        // A new address is reached through the home page's location area, then the add-address
        // button, then the form's place row.
        MainActivity main = MainScreen.open("13800000001");
        Screens.click(main, R.id.location_rl);
        HomeLocationActivity location = Screens.next();
        Screens.click(location, R.id.add_address_tv);
        AddOrEditAddressActivity address = Screens.next();
        Screens.click(address, R.id.add_or_edit_address_rl);
        SelectGaoDeMapActivity map = Screens.next();

        // the device's fix, with the places around it, the nearest one named at the centre
        MainLooper.waitUntil(() -> !nearby(map).isEmpty() && map.infoWindow != null);
        assertEquals("杭州市", Screens.text(map, R.id.city_or_district_tv));
        // The info window at the map centre names the first place in the list.
        assertEquals(nearby(map).get(0).getAddress(), map.infoWindow.getText().toString());

        ((MapView) map.findViewById(R.id.mapview)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2437, 120.1500), 16f));
        // Moving the camera to these coordinates reloads the list for the new centre; the wait
        // ends once 西湖 is the first place in the list.
        MainLooper.waitUntil(() -> "西湖".equals(nearby(map).get(0).getAddress()));
        // A tap on the first place hands it to the form and closes the map.
        Screens.tapItem(map.findViewById(R.id.map_recyclerview), 0);

        assertTrue(map.isFinishing());
        assertEquals("西湖", Screens.text(address, R.id.address_detail_tv));
    }

    @Test
    public void editedAddressStartsAtItsPlaceAndTakesAPlaceFoundByName() {
        MainActivity main = MainScreen.open("13800000001");
        Screens.click(main, R.id.my_button_rl);
        Screens.click(main, R.id.my_add_rl);
        MyAddressActivity addresses = Screens.next();
        RecyclerView list = addresses.findViewById(R.id.address_recycler_view);
        // The test user has two saved addresses; the wait ends once both rows are bound, and the
        // first of them is edited.
        MainLooper.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.click(Screens.row(list, 0).findViewById(R.id.edit_add_iv));
        AddOrEditAddressActivity address = Screens.next();
        assertEquals("文一路100号", Screens.text(address, R.id.address_detail_tv));
        Screens.click(address, R.id.add_or_edit_address_rl);
        SelectGaoDeMapActivity map = Screens.next();

        MainLooper.waitUntil(() -> !nearby(map).isEmpty());
        // The camera target is the map's centre, and it is expected at the coordinates of the
        // edited address to within 1e-6 degrees.
        LatLng centre = ((MapView) map.findViewById(R.id.mapview)).getMap().getCameraPosition().target;
        assertEquals(30.2745, centre.latitude, 1e-6);
        assertEquals(120.156, centre.longitude, 1e-6);

        ((EditText) map.findViewById(R.id.search_edit_text)).setText("杭州东");
        RecyclerView found = map.findViewById(R.id.search_recyclerview);
        // Typing a name fills a separate list of search results; the wait needs that list to be
        // shown and to hold exactly one match.
        MainLooper.waitUntil(() -> found.isShown() && found.getAdapter().getItemCount() == 1);
        Screens.tapItem(found, 0);

        assertTrue(map.isFinishing());
        assertEquals("杭州东站", Screens.text(address, R.id.address_detail_tv));
    }
}
