package copt;

/**
 * Thrown when a native call leaves a non-zero error code. Keeps the code with the message.
 */
public class CoptException extends Exception
{
	private int _code;

	public CoptException(int code, String message)
	{
		super(message);
		_code = code;
	}

	public int getCode()
	{
		return _code;
	}

	/**
	 * Throws when code is not 0, with the native message.
	 */
	static void checkError(int code, String message) throws CoptException
	{
		// Zero is the only passing code; any other value, negative ones too, throws with the
		// message.
		if (code != 0)
		{
			throw new CoptException(code, message);
		}
	}
}
