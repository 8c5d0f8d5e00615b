/*
 * Declares the view and presenter contract of the address-selection screen. The presenter loads
 * the located city, the saved home and company addresses and the search results, then pushes them
 * to the view. The view reports which AddressType the selection is for.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.passenger.constant.AddressType;
import anda.travel.passenger.module.vo.AddressVO;

import java.util.List;

public interface AddressSelectContract {

    interface AddressSelectView extends BaseView<AddressSelectPresenter> {

        /**
         * isNewCity is true when the city comes from a fresh location lookup and false when it was
         * preset through setSearchContext.
         */
        void showLocatedCity(String city, boolean isNewCity);

        /**
         * Receives null when the common addresses cannot be loaded; showCompanyAddress follows the
         * same rule.
         */
        void showHomeAddress(AddressVO addressEntity);

        void showCompanyAddress(AddressVO addressEntity);

        void showSearchResults(List<AddressVO> results);

        void clearSearchResults();

        /**
         * Gets the saved address after a home or company save succeeds, and null after an origin
         * or destination choice.
         */
        void setSelectedAddress(AddressVO address);

        AddressType getAddressType();

        void showPlaceholder();

    }

    interface AddressSelectPresenter extends MvpPresenter {

        void saveCommonAddress(AddressType type, AddressVO address);

        void removeAddress(AddressVO address);

        void searchHistory(String city);

        void searchAddress(String city, final String keyword);

        void searchKeyword(final String keyword);

        /**
         * A non-empty keyword stored here replaces the caller's search text in the in-city and
         * fallback searches.
         */
        void setSearchContext(String city, String keyword);

        void clearAddresses();

    }

}
