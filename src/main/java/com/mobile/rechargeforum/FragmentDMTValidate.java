package com.mobile.rechargeforum;

import androidx.fragment.app.Fragment;

public class FragmentDMTValidate extends Fragment {
}
