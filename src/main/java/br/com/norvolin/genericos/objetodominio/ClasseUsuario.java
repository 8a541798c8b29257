/*
 * Member data returned by Globals.consultarDadosUsuario. There are no setters, so Gson fills each
 * field by its name, and a key missing from the JSON leaves that getter returning null.
 */
package br.com.norvolin.genericos.objetodominio;

/**
 * Dados do associado gravados no login, com os nomes do JSON do servidor.
 */
public class ClasseUsuario {

    private String Nome;
    private String Ddd;
    private String Telefone_celular;
    private String Cpf;
    private String Email;

    public String getNome() {
        return Nome;
    }

    public String getDdd() {
        return Ddd;
    }

    public String getTelefone_celular() {
        return Telefone_celular;
    }

    public String getCpf() {
        return Cpf;
    }

    public String getEmail() {
        return Email;
    }
}
