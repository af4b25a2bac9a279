/*
 * Shows the second step of the device connection flow. Its next button swaps the third step, the
 * scan screen, into the shared container.
 */
package com.dradanor.osportplus.function.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradanor.osportplus.R;

public class ConnectDevice2Fragment extends Fragment {

    private View connectDevice2View;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        connectDevice2View =inflater.inflate(R.layout.fragment_connect_device2,container,false);

        Button bt_next = connectDevice2View.findViewById(R.id.bt_connect2_next);


        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new scan fragment is created on each click. Because the replace is recorded on
                // the back stack, pressing back later undoes it and shows this step again.
                Fragment connectDevice3Fragment=new ConnectDevice3Fragment();
                FragmentManager fm=getFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                ft.replace(R.id.fragment_connect_device,connectDevice3Fragment);
                //将当前事务加入后台栈中
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        return connectDevice2View;
    }
}
