package com.mobile.rechargeforum;

import androidx.fragment.app.Fragment;

public class FragmentRecharge extends Fragment {
}
