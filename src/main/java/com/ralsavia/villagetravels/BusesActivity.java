/*
 * Sets up a screen holding a list of buses: onCreate inflates the layout, then initialize finds
 * the RecyclerView and attaches a LinearLayoutManager so its rows stack in one vertical column.
 */
package com.ralsavia.villagetravels;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class BusesActivity extends AppCompatActivity
{


    private RecyclerView rvBusess;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initialize runs, because findViewById searches it for
        // rvBusess.
        setContentView(R.layout.activity_buses_list);
        initialize();
    }

    private void initialize()
    {
        rvBusess=(RecyclerView)findViewById(R.id.rvBusess);
        layoutManager=new LinearLayoutManager(this);
        rvBusess.setLayoutManager(layoutManager);
        ArrayList <String> buses=new ArrayList<>();
    }
}
