package com.solrinix.app.client.fragment;

/**
 * The mall home page chosen when the server's homeIsOldVersion is not "0". It shows what
 * ClientHomeFragment shows, and ishavepromit tells whether the home data holds a flash sale on
 * show, so that the promotion pop-up may lead to it.
 */
public class ClientNewHomeFragment extends ClientHomeFragment {
	public boolean ishavepromit = false;

	@Override
	protected void getShop() {
		ishavepromit = false;
		super.getShop();
	}

	@Override
	public void setDate(String timeA, String startDate, String endDate) {
		ishavepromit = true;
		super.setDate(timeA, startDate, endDate);
	}
}
