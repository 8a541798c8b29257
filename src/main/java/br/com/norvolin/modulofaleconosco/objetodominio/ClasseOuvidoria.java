/*
 * Write-only holder for one complaint: every setter copies its argument unchanged, with no
 * trimming, validation or default. There are no getters, so the fields are read back only by
 * reflection-based serialization.
 */
package br.com.norvolin.modulofaleconosco.objetodominio;

/**
 * Dados da solicitação de ouvidoria. Os campos têm os nomes do servidor da associação (PascalCase),
 * pois o Gson usa o nome do campo.
 */
public class ClasseOuvidoria {

    private String CodigoAssociacao;
    private String NomeAssociado;
    private String TipoOuvidoria;
    private String TelefoneAssociado;
    private String EmailAssociado;
    private String Mensagem;
    /**
     * CpfAssociado, TelefoneAssociado and EmailAssociado accept any string, including null or
     * empty; any formatting or checking has to happen before the setter is called.
     */
    private String CpfAssociado;
    /**
     * Token is set on the complaint itself, separate from the session object carried by
     * ClasseEntradaOuvidoria.
     */
    private String Token;

    public void setCodigoAssociacao(String codigoAssociacao) {
        CodigoAssociacao = codigoAssociacao;
    }

    public void setNomeAssociado(String nomeAssociado) {
        NomeAssociado = nomeAssociado;
    }

    public void setTipoOuvidoria(String tipoOuvidoria) {
        TipoOuvidoria = tipoOuvidoria;
    }

    public void setTelefoneAssociado(String telefoneAssociado) {
        TelefoneAssociado = telefoneAssociado;
    }

    public void setEmailAssociado(String emailAssociado) {
        EmailAssociado = emailAssociado;
    }

    public void setMensagem(String mensagem) {
        Mensagem = mensagem;
    }

    public void setCpfAssociado(String cpfAssociado) {
        CpfAssociado = cpfAssociado;
    }

    public void setToken(String token) {
        Token = token;
    }
}
