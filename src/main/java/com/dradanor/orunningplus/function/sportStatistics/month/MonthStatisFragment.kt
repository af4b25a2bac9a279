/*
 * Supplies a fragment whose view comes only from inflating one layout resource, with no data or
 * listeners set up in this class.
 */
package com.dradanor.orunningplus.function.sportStatistics.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.dradanor.gojiactive.R

class MonthStatisFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager, not the inflater, adds the returned
        // view to the container.
        val view = inflater.inflate(R.layout.fragment_month_statis, container, false)

        return view
    }

}
