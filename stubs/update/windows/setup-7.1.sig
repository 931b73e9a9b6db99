Stand-in for the signature of setup-7.1.
