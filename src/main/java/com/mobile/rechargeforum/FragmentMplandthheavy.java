package com.mobile.rechargeforum;

import androidx.fragment.app.Fragment;

public class FragmentMplandthheavy extends Fragment {
}
