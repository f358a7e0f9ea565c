package com.belvovio.watermark.internal.net.ntlm;

/**
 * The interface for defining an instance that provides authentication functionality, such as the
 * {@link NtlmAuthProvider} type.
 */
public interface AuthProvider
{
	/**
	 * Authenticates with the given string, options and credentials.
	 *
	 * @param sessionKey The string passed to the provider.
	 * @param options The options of the authentication attempt.
	 * @param context The credentials used by the authentication attempt.
	 * @return The result of the authentication attempt, or {@code null}.
	 */
	AuthResult authenticate(String sessionKey, AuthOptions options, AuthContext context);

	/**
	 * Authenticates with the given options and credentials.
	 *
	 * @param options The options of the authentication attempt.
	 * @param context The credentials used by the authentication attempt.
	 * @return The result of the authentication attempt, or {@code null}.
	 */
	AuthResult authenticate(AuthOptions options, AuthContext context);

	/**
	 * Gets technology name of the current provider.
	 *
	 * @return The technology name.
	 */
	String getName();
}
